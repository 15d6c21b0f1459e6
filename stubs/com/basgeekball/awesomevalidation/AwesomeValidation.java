// A small replacement of the AwesomeValidation library, written for this project: EditText rules
// (a regular expression, or equal to another field) checked by validate(), which shows each
// failure on its field with setError. Not the library itself; only the members the app calls.
package com.basgeekball.awesomevalidation;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class AwesomeValidation {
    private interface Check {
        boolean passes(String text);
    }

    private static final class Rule {
        final EditText field;
        final int fieldId;
        final Activity activity;
        final Check check;
        final String message;

        Rule(EditText field, Activity activity, int fieldId, Check check, String message) {
            this.field = field;
            this.activity = activity;
            this.fieldId = fieldId;
            this.check = check;
            this.message = message;
        }

        EditText field() {
            return field != null || activity == null ? field : activity.findViewById(fieldId);
        }
    }

    private final ValidationStyle style;
    private final List<Rule> rules = new ArrayList<>();
    private final Map<EditText, ColorStateList> originalColors = new HashMap<>();

    public AwesomeValidation(ValidationStyle style) {
        this.style = style;
    }

    public void addValidation(EditText editText, String regex, String errMsg) {
        addValidation(editText, Pattern.compile(regex), errMsg);
    }

    public void addValidation(EditText editText, Pattern pattern, String errMsg) {
        rules.add(new Rule(editText, null, 0, text -> pattern.matcher(text).matches(), errMsg));
    }

    /** The field confirmationId must hold the same text as the field originalId. */
    public void addValidation(Activity activity, int confirmationId, int originalId, int errMsgId) {
        rules.add(new Rule(null, activity, confirmationId, text -> {
            EditText original = activity.findViewById(originalId);
            return original != null && text.equals(original.getText().toString());
        }, activity.getString(errMsgId)));
    }

    /** Checks every rule, marks the fields that fail and clears the marks of those that pass. */
    public boolean validate() {
        Map<EditText, String> results = new LinkedHashMap<>();
        for (Rule rule : rules) {
            EditText field = rule.field();
            if (field == null) continue;
            boolean failed = !rule.check.passes(field.getText().toString());
            if (!results.containsKey(field) || results.get(field) == null) results.put(field, failed ? rule.message : null);
        }
        boolean valid = true;
        for (Map.Entry<EditText, String> result : results.entrySet()) {
            EditText field = result.getKey();
            valid &= result.getValue() == null;
            field.setError(result.getValue());
            if (style == ValidationStyle.COLORATION) {
                if (!originalColors.containsKey(field)) originalColors.put(field, field.getTextColors());
                field.setTextColor(result.getValue() != null ? ColorStateList.valueOf(Color.RED) : originalColors.get(field));
            }
        }
        return valid;
    }
}
