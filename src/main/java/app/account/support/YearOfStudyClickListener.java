package app.account.support;

import android.view.View;
import android.widget.EditText;

import java.util.Objects;

import l.z.t_2;

import q.r_2;

import ro.cydabex.student.validation.ValidateDataRenewYear;

/**
 * Opens a single-choice dialog of yearOptions and keeps the chosen label as studyYear.
 */
public final class YearOfStudyClickListener implements View.OnClickListener {
    public final ValidateDataRenewYear renewYear;
    public final String[] yearOptions;

    public YearOfStudyClickListener(ValidateDataRenewYear renewYear, String[] yearOptions) {
        this.renewYear = renewYear;
        this.yearOptions = yearOptions;
    }

    @Override
    public final void onClick(View view) {
        d.a.a.e_2 dialog = new d.a.a.e_2(renewYear, null, 2);
        // position of the current study year, -1 if none
        int initialSelection = -1;
        // With duplicates the first match wins. A null studyYear matches only a null entry.
        for (int index = 0; index < yearOptions.length; index++) {
            if (Objects.equals(yearOptions[index], renewYear.studyYear)) {
                initialSelection = index;
                break;
            }
        }
        q.y.b.q_2 onSelect = (shownDialog, index, item) -> {
            CharSequence text = (CharSequence) item;
            EditText editText = view instanceof EditText ? (EditText) view : null;
            if (editText != null) {
                editText.setText(text);
                editText.setError(null);
            }
            // Here the shown label itself is both the field and the stored value, since there is
            // no label-to-value map.
            renewYear.studyYear = text.toString();
            ValidateDataRenewYear.viewModelOf(renewYear).storage.put("key.year.of.study", text.toString());
            return r_2.a;
        };
        // the last argument is the mask of parameters left at their defaults
        t_2.m0(dialog, null, d.j.c.v.e_2.a3(yearOptions), null, initialSelection, false, onSelect, 21);
        dialog.show();
    }
}
