/*
 * Opens a single-choice dialog of transport labels and records the choice on the second
 * registration screen. The transports map goes from display label to stored value. Its keys fill
 * the list, and the value that matches the user's current transport selects the starting item. The
 * chosen label goes into the clicked field when that field is an EditText, and its mapped value
 * goes to the user register and the view model's saved state.
 */
package app.ui.handlers;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.ModalDialog;
import com.afollestad.materialdialogs.list.DialogSingleChoiceExtKt;
import kotlin.collections.CollectionsKt;
import android.view.View;
import android.widget.EditText;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import ro.cydabex.student.activities.Register2Activity;

/**
 * Button click listener for opening up the transport input select dialog.
 */
public final class TransportClickListener
        implements View.OnClickListener {

    public final Register2Activity activity;
    /**
     * Both the preselection loop and the dialog list iterate this map, so the found index and the
     * list position line up in the map's iteration order.
     */
    public final Map<String, String> transports;

    public TransportClickListener(final Register2Activity activity,
                                  final Map<String, String> transports) {
        this.activity = activity;
        this.transports = transports;
    }

    @Override
    public final void onClick(final View view) {
        MaterialDialog dialog = new MaterialDialog(this.activity, ModalDialog.INSTANCE);

        int index = 0;
        boolean transportFound = false;

        // The entries are iterated as raw objects and cast to Map.Entry to compare their values.
        for (Object entry : this.transports.entrySet()) {
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }

            // areEqual accepts null on either side, so a null current transport matches only a
            // null value. For example, with entries A to x and then B to y and a current transport
            // of y, the loop stops at 1.
            if (Intrinsics.areEqual(((Map.Entry) entry).getValue(), Register2Activity
                    .getUserRegister(this.activity)
                    .getTransport())) {
                transportFound = true;
                break;
            }

            index++;
        }
        // With no match, -1 is passed so the dialog starts with no item preselected.
        if (!transportFound) index = -1;

        // The labels are passed in the map's key order, so the index found above points at the
        // same entry.
        DialogSingleChoiceExtKt.listItemsSingleChoice(
                dialog,
                null,
                CollectionsKt.toList(this.transports.keySet()),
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
                        Register2Activity.getUserRegister(TransportClickListener.this.activity)
                                .setTransport(TransportClickListener.this.transports.get(text.toString()));

                        Register2Activity.getViewModel(TransportClickListener.this.activity)
                                .savedState
                                .set("key.transport", TransportClickListener.this.transports.get(text.toString()));

                        return Unit.INSTANCE;
                    }
                }
        );

        dialog.show();
    }
}
