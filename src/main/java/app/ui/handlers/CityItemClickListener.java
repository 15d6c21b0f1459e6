/*
 * Handles a click on the registration city field by opening a single-choice dialog over the city
 * list, with the user's current city preselected. The activity is reached through
 * parent.observer.loader.activity. When a city is picked, the callback writes it into the clicked
 * view if that view is an EditText and clears its error. It then stores the city on the
 * registration user and saves it in the view model's saved state under "key.city".
 */
package app.ui.handlers;

import com.afollestad.materialdialogs.ModalDialog;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.list.DialogSingleChoiceExtKt;

import org.jetbrains.annotations.NotNull;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import ro.cydabex.student.activities.Register2Activity;

/**
 * Opens a single-choice list of cities, preselecting the current one,
 * and stores the picked city.
 */
public final class CityItemClickListener implements View.OnClickListener {

    public final @NotNull List<String> cities;
    public final @NotNull CityListReceiver parent;

    @Override
    public final void onClick(final View view) {
        MaterialDialog materialDialog = new MaterialDialog(parent.observer.loader.activity, ModalDialog.INSTANCE);
        List<String> items = cities;
        // Linear search for the index of the current city. With cities [A, B, C] and current city
        // B, the loop breaks with initialSelection 1. A city not in the list, or a null one, runs
        // off the end and gives -1.
        Iterator<String> it = items.iterator();
        int initialSelection = 0;
        while (true) {
            if (!it.hasNext()) {
                initialSelection = -1;
                break;
            }
            // The user register is read on every iteration, and Intrinsics.areEqual compares
            // null-safely, so a null city just never matches.
            if (Intrinsics.areEqual(it.next(), Register2Activity.getUserRegister(parent.observer.loader.activity).getCity())) break;
            initialSelection++;

        }

        // Function3 adapter: the generic invoke casts and unboxes the dialog, index and text,
        // forwards them to the typed invoke, and returns Unit.
        final class CityChosenCallback extends Lambda implements Function3 {
            @Override
            public Object invoke(Object o, Object o2, Object o3) {
                invoke((MaterialDialog) o, ((Number) o2).intValue(), (CharSequence) o3);
                return Unit.INSTANCE;
            }

            public final void invoke(
                    @NotNull MaterialDialog materialDialog,
                    @SuppressWarnings("unused") int i,
                    @NotNull CharSequence charSequence
            ) {
                Intrinsics.checkNotNullParameter(materialDialog, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(charSequence, "text");
                View clickedView = view;
                // Only an EditText gets the text and has its error cleared. For any other view
                // that step is skipped, but the city is still stored.
                EditText editText = (EditText) (!(clickedView instanceof EditText) ? null : clickedView);
                if (editText != null) {
                    editText.setText(charSequence);
                    editText.setError(null);
                }
                Register2Activity.getUserRegister(parent.observer.loader.activity).setCity(charSequence.toString());
                Register2Activity.getViewModel(parent.observer.loader.activity).savedState.set("key.city", charSequence.toString());

            }

            public CityChosenCallback() {
                super(3);
            }
        }

        // The list gets the city items and the computed initial selection, and the callback
        // receives the picked position and text.
        DialogSingleChoiceExtKt.listItemsSingleChoice(
                materialDialog,
                null,
                items,
                null,
                initialSelection, true, -1, -1,
                new CityChosenCallback()
        );
        // onClick returns once the dialog is shown, and the choice is applied later inside
        // CityChosenCallback.
        materialDialog.show();
    }

    public CityItemClickListener(CityListReceiver parent, @NotNull List<String> cities) {
        this.parent = parent;
        this.cities = cities;
    }
}
