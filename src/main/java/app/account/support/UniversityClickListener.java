package app.account.support;

import android.view.View;
import android.widget.EditText;

import java.util.List;

import app.model.University;

import l.z.t_2;

import q.r_2;

import ro.cydabex.student.validation.ValidateDataRenewYear;

/**
 * Opens a dialog of universities and, on choice, hands setupFaculty the entry picked from
 * faculties by the same position.
 */
public final class UniversityClickListener implements View.OnClickListener {
    public final ValidateDataRenewYear renewYear;
    public final List universities;
    public final List faculties;

    public UniversityClickListener(ValidateDataRenewYear renewYear, List universities, List faculties) {
        this.renewYear = renewYear;
        this.universities = universities;
        this.faculties = faculties;
    }

    @Override
    public final void onClick(View view) {
        d.a.a.e_2 dialog = new d.a.a.e_2(renewYear, null, 2);
        q.y.b.q_2 onSelect = (shownDialog, position, item) -> {
            // The position is used only as an index into faculties, so both lists must keep the
            // same order.
            int index = ((Number) position).intValue();
            CharSequence text = (CharSequence) item;
            EditText editText = view instanceof EditText ? (EditText) view : null;
            if (editText != null) {
                editText.setText(text);
                editText.setError(null);
            }
            // Stores the shown label of the chosen university.
            ValidateDataRenewYear.viewModelOf(renewYear).storage.put("key.university", text.toString());
            // When faculties is null, setupFaculty receives null.
            renewYear.setupFaculty(faculties != null ? (University) q.u.f.o(faculties, index) : null);
            return r_2.a;
        };
        // the last argument is the mask of parameters left at their defaults
        t_2.m0(dialog, null, universities, null, 0, false, onSelect, 29);
        dialog.show();
    }
}
