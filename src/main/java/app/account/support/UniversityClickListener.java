package app.account.support;

import android.view.View;
import android.widget.EditText;

import java.util.List;

import app.model.University;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.list.DialogSingleChoiceExtKt;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function3;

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
        MaterialDialog dialog = new MaterialDialog(renewYear, MaterialDialog.getDEFAULT_BEHAVIOR());
        Function3<MaterialDialog, Integer, CharSequence, Unit> onSelect = (shownDialog, index, text) -> {
            // The index is used only to pick from faculties, so both lists must keep the same
            // order.
            EditText editText = view instanceof EditText ? (EditText) view : null;
            if (editText != null) {
                editText.setText(text);
                editText.setError(null);
            }
            // Stores the shown label of the chosen university.
            renewYear.validationRenewViewModel.savedState.set("key.university", text.toString());
            // When faculties is null, setupFaculty receives null.
            renewYear.setupFaculty(faculties != null ? (University) CollectionsKt.getOrNull(faculties, index) : null);
            return Unit.INSTANCE;
        };
        // the defaults: no title resource, no disabled rows, wait for a positive button (the dialog has none), default colours
        DialogSingleChoiceExtKt.listItemsSingleChoice(dialog, null, universities, null, -1, true, -1, -1, onSelect);
        dialog.show();
    }
}
