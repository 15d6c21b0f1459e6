package app.account.support;

import android.view.View;
import android.widget.EditText;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import l.z.t_2;

import q.r_2;

import ro.cydabex.student.validation.ValidateDataRenewYear;

/**
 * Opens a single-choice dialog of study-level labels, which are the map keys, and stores the
 * chosen label's value.
 */
public final class StudyLevelClickListener implements View.OnClickListener {
    public final ValidateDataRenewYear renewYear;
    public final Map options;

    public StudyLevelClickListener(ValidateDataRenewYear renewYear, Map options) {
        this.renewYear = renewYear;
        this.options = options;
    }

    @Override
    public final void onClick(View view) {
        d.a.a.e_2 dialog = new d.a.a.e_2(renewYear, null, 2);
        // position of the entry whose value is the current study level, -1 if none
        Iterator iterator = options.entrySet().iterator();
        // The count follows the map's iteration order, the same order keySet() gives the dialog,
        // so the index points at the same row as long as the map is unchanged.
        int initialSelection = 0;
        while (true) {
            if (!iterator.hasNext()) {
                initialSelection = -1;
                break;
            }
            Map.Entry entry = (Map.Entry) iterator.next();
            // The match is on the value, not the key, because studyLevel holds values.
            if (Objects.equals((String) entry.getValue(), renewYear.studyLevel)) {
                break;
            }
            initialSelection++;
        }
        q.y.b.q_2 onSelect = (shownDialog, index, item) -> {
            CharSequence text = (CharSequence) item;
            EditText editText = view instanceof EditText ? (EditText) view : null;
            if (editText != null) {
                editText.setText(text);
                editText.setError(null);
            }
            // A label that is not a key leaves studyLevel null.
            renewYear.studyLevel = (String) options.get(text.toString());
            // Stores the value, not the shown label.
            ValidateDataRenewYear.viewModelOf(renewYear).storage.put("key.study.level", renewYear.studyLevel);
            return r_2.a;
        };
        // the last argument is the mask of parameters left at their defaults
        t_2.m0(dialog, null, q.u.f.J(options.keySet()), null, initialSelection, false, onSelect, 21);
        dialog.show();
    }
}
