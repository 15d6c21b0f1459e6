/*
 * When the year field is clicked, opens a single-choice dialog with the entries of yearOptions and
 * preselects the one equal to the current studyYear. The chosen label is itself the stored value:
 * it is written into the clicked EditText with the error cleared, into studyYear, and into the
 * view model's saved state under key.year.of.study.
 */
package app.account.support;

import android.view.View;
import android.widget.EditText;

import java.util.Objects;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.list.DialogSingleChoiceExtKt;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function3;

import ro.cydabex.student.validation.ValidateDataRenewYear;

public final class YearOfStudyClickListener implements View.OnClickListener {
    public final ValidateDataRenewYear renewYear;
    public final String[] yearOptions;

    public YearOfStudyClickListener(ValidateDataRenewYear renewYear, String[] yearOptions) {
        this.renewYear = renewYear;
        this.yearOptions = yearOptions;
    }

    @Override
    public final void onClick(View view) {
        MaterialDialog dialog = new MaterialDialog(renewYear, MaterialDialog.getDEFAULT_BEHAVIOR());
        // position of the current study year, -1 if none
        int initialSelection = -1;
        // The first equal entry wins. Example: with ["1","2","3"] and studyYear "2",
        // initialSelection is 1. With a studyYear that is null or not in the list, it stays -1 and
        // no row starts selected.
        for (int index = 0; index < yearOptions.length; index++) {
            if (Objects.equals(yearOptions[index], renewYear.studyYear)) {
                initialSelection = index;
                break;
            }
        }
        Function3<MaterialDialog, Integer, CharSequence, Unit> onSelect = (shownDialog, index, text) -> {
            EditText editText = view instanceof EditText ? (EditText) view : null;
            if (editText != null) {
                editText.setText(text);
                editText.setError(null);
            }
            // Unlike the map-based pickers, there is no lookup from label to value, because the
            // text shown is what gets stored.
            renewYear.studyYear = text.toString();
            renewYear.validationRenewViewModel.savedState.set("key.year.of.study", text.toString());
            return Unit.INSTANCE;
        };
        // the defaults: no title resource, no disabled rows, wait for a positive button (the dialog has none), default colours
        DialogSingleChoiceExtKt.listItemsSingleChoice(dialog, null, ArraysKt.toList(yearOptions), null, initialSelection, true, -1, -1, onSelect);
        dialog.show();
    }
}
