/*
 * Applies a country chosen in the picker. It writes the name into the clicked text view, stores it
 * on the registration user and under "key.country" in the view model, resets the county and city
 * fields, and dismisses the dialog. For "Romania", both fields lose their text and click
 * listeners, stop taking touch focus, and county loading starts through observeCounties(false).
 * For any other country, both fields are emptied and made focusable in touch mode.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import app.ids.Country;
import app.ids.CountryPickedListener;
import app.ids.CountryPickerDialog;
import kotlin.jvm.internal.Intrinsics;
import ro.cydabex.student.activities.Register2Activity;

public final class CountrySelectionListener implements CountryPickedListener {

    public final @NotNull CountryPickerDialog dialog;

    public final @NotNull CountryPickerClickListener clickListener;

    public final @NotNull View view;

    @Override
    public final void onCountryPicked(@NotNull String name, String code, String dialCode, int flag) {
        View view = this.view;
        TextView textEntry = (TextView) (!(view instanceof TextView) ? null : view);
        if (textEntry != null) {
            textEntry.setText(name);
            textEntry.setError(null);
        }
        Register2Activity.getUserRegister(clickListener.registerActivity).setCountry(name);
        Register2Activity.getViewModel(clickListener.registerActivity).savedState.set("key.country", name);
        // The country is read back from the user register that was just updated, so the branch
        // follows the picked name, compared exactly and case-sensitively.
        if (Intrinsics.areEqual(Register2Activity.getUserRegister(clickListener.registerActivity).getCountry(), "Romania")) {
            EditText countyEditText = clickListener.countyEditText;
            Intrinsics.checkNotNullExpressionValue(countyEditText, "countyEditText");
            countyEditText.setText(null);
            // Any click listener left from an earlier pick is removed from both fields before
            // counties are observed again.
            countyEditText.setOnClickListener(null);

            EditText cityEditText = clickListener.cityEditText;
            Intrinsics.checkNotNullExpressionValue(cityEditText, "userCityEditText");
            cityEditText.setText(null);
            cityEditText.setOnClickListener(null);

            // Called only after both fields have been emptied and unhooked.
            clickListener.countyLoadTrigger.observeCounties(false);
            countyEditText.setFocusableInTouchMode(false);
            cityEditText.setFocusableInTouchMode(false);
        } else {
            EditText countyEditText = clickListener.countyEditText;
            Intrinsics.checkNotNullExpressionValue(countyEditText, "countyEditText");
            countyEditText.setFocusableInTouchMode(true);
            EditText cityEditText = clickListener.cityEditText;
            Intrinsics.checkNotNullExpressionValue(cityEditText, "userCityEditText");
            cityEditText.setFocusableInTouchMode(true);
            countyEditText.setText(null);
            cityEditText.setText(null);
        }

        // Reached from both branches, after all state has been stored.
        dialog.dismiss();
    }

    public CountrySelectionListener(@NotNull CountryPickerDialog dialog, @NotNull CountryPickerClickListener clickListener, List<Country> countries, @NotNull View view) {
        this.dialog = dialog;
        this.clickListener = clickListener;
        this.view = view;
    }
}
