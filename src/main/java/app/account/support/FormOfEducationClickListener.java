package app.account.support;

import android.view.View;
import android.widget.EditText;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.list.DialogSingleChoiceExtKt;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function3;

import ro.cydabex.student.validation.ValidateDataRenewYear;

/**
 * Opens a single-choice dialog of form-of-education labels, which are the map keys, and stores the
 * chosen label's value in studyForm.
 */
public final class FormOfEducationClickListener implements View.OnClickListener {
    public final ValidateDataRenewYear renewYear;
    public final Map options;

    public FormOfEducationClickListener(ValidateDataRenewYear renewYear, Map options) {
        this.renewYear = renewYear;
        this.options = options;
    }

    @Override
    public final void onClick(View view) {
        MaterialDialog dialog = new MaterialDialog(renewYear, MaterialDialog.getDEFAULT_BEHAVIOR());
        // position of the entry whose value is the current form of education, -1 if none
        Iterator iterator = options.entrySet().iterator();
        // The count follows the map's iteration order, the same order keySet() gives the dialog,
        // so the index points at the same row.
        int initialSelection = 0;
        while (true) {
            if (!iterator.hasNext()) {
                initialSelection = -1;
                break;
            }
            Map.Entry entry = (Map.Entry) iterator.next();
            if (Objects.equals(entry.getValue(), renewYear.studyForm)) {
                break;
            }
            initialSelection++;
        }
        Function3<MaterialDialog, Integer, CharSequence, Unit> onSelect = (shownDialog, index, text) -> {
            EditText editText = view instanceof EditText ? (EditText) view : null;
            if (editText != null) {
                editText.setText(text);
                editText.setError(null);
            }
            // A label that is not a key leaves studyForm null.
            renewYear.studyForm = (String) options.get(text.toString());
            // Stores the value, which is what the screen reads back from saved state.
            renewYear.validationRenewViewModel.savedState.set("key.form.of.education", renewYear.studyForm);
            return Unit.INSTANCE;
        };
        // the defaults: no title resource, no disabled rows, wait for a positive button (the dialog has none), default colours
        DialogSingleChoiceExtKt.listItemsSingleChoice(dialog, null, CollectionsKt.toList(options.keySet()), null, initialSelection, true, -1, -1, onSelect);
        dialog.show();
    }
}
