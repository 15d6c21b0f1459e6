/*
 * Opens a single-choice dialog of gender labels and records the choice on the second registration
 * screen. The gender map goes from display label to stored value. Its keys fill the list in
 * insertion order, and the value that matches the user's current gender selects the starting item.
 * The chosen label goes into the clicked field when that field is an EditText, and its mapped
 * value goes to the user register and the view model's saved state.
 */
package app.ui.handlers;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.ModalDialog;
import com.afollestad.materialdialogs.list.DialogSingleChoiceExtKt;
import kotlin.collections.CollectionsKt;
import android.view.View;
import android.widget.EditText;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import ro.cydabex.student.activities.Register2Activity;

public final class GenderClickListener
        implements View.OnClickListener {

    public final Register2Activity activity;
    /**
     * The keys' insertion order must match the dialog list, because the loop index below is used
     * as the preselected position.
     */
    public final LinkedHashMap<String, String> gender;

    public GenderClickListener(final Register2Activity activity,
                               final LinkedHashMap<String, String> gender) {
        this.activity = activity;
        this.gender = gender;
    }

    @Override
    public final void onClick(final View view) {
        MaterialDialog dialog = new MaterialDialog(this.activity, ModalDialog.INSTANCE);

        int index = 0;
        boolean genderFound = false;
        // Finds the position of the entry whose value equals the current gender. For example, with
        // entries A to m and then B to f and a current gender of f, the loop stops at index 1.
        for (Map.Entry<String, String> entry : this.gender.entrySet()) {
            // Stops if the index overflows past Integer.MAX_VALUE entries.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            String value = entry.getValue();

            if (Intrinsics.areEqual(value, Register2Activity.getUserRegister(activity).getGender())) {
                genderFound = true;
                break;
            }
            ++index;
        }
        // With no match, -1 is passed so the dialog starts with no item preselected.
        if (!genderFound) index = -1;

        // The labels are passed in the map's key order, so the index found above points at the
        // same entry.
        DialogSingleChoiceExtKt.listItemsSingleChoice(
                dialog,
                null,
                CollectionsKt.toList(this.gender.keySet()),
                null,
                index,
                true, -1, -1,
                new Function3<MaterialDialog, Integer, CharSequence, Unit>() {
                    @Override
                    public Unit invoke(MaterialDialog dialog, Integer number, CharSequence text) {
                        // The clicked view is used as the output field only if it is an EditText;
                        // otherwise only the data is updated.
                        Object target = view;
                        if (!(target instanceof EditText)) {
                            target = null;
                        }
                        EditText editText = (EditText) target;
                        if (editText != null) {
                            editText.setText(text);
                            editText.setError(null);
                        }

                        // The callback receives the label, so the label is looked up in the map
                        // and the mapped value, not the label, is stored.
                        Register2Activity.getUserRegister(GenderClickListener.this.activity)
                                .setGender(GenderClickListener.this.gender.get(text.toString()));

                        Register2Activity.getViewModel(GenderClickListener.this.activity)
                                .savedState
                                .set("key.gender", GenderClickListener.this.gender.get(text.toString()));

                        return Unit.INSTANCE;
                    }
                }
        );

        dialog.show();
    }
}
