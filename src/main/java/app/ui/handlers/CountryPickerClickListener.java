/*
 * Handles a click on the country field. It filters Country.COUNTRIES down to the names in
 * allowedCountryNames, loads them into a new CountryPickerDialog, and shows it through the
 * activity's fragment manager. The pick goes to a CountrySelectionListener, which receives this
 * listener and reads the activity, the county and city fields, and the county loader from it.
 */
package app.ui.handlers;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import app.ids.Country;
import app.ids.CountryPickedListener;
import app.ids.CountryPickerDialog;
import kotlin.jvm.internal.Intrinsics;
import ro.cydabex.student.activities.Register2Activity;

/**
 * Click on the country field: opens a picker limited to the allowed countries.
 */
public final class CountryPickerClickListener implements View.OnClickListener {

    public final @NotNull List<String> allowedCountryNames;

    public final @NotNull Register2Activity registerActivity;
    /**
     * These two fields are read by CountrySelectionListener, which clears them and sets how they
     * take input after a pick.
     */
    public final @NotNull EditText countyEditText, cityEditText;

    public final @NotNull CountyLoadTrigger countyLoadTrigger;

    @Override
    public final void onClick(final View view) {
        // The filter keeps the order of Country.COUNTRIES. Names matching no country are ignored,
        // and an empty name list gives an empty picker.
        Country[] countries = Country.COUNTRIES;
        Intrinsics.checkNotNullExpressionValue(countries, "Country.COUNTRIES");

        final ArrayList<Country> allowedCountries = new ArrayList<>();
        for (Country country : countries) {
            // List.contains compares with equals, so a country is kept only on an exact,
            // case-sensitive name match.
            if (allowedCountryNames.contains(country.name))
                allowedCountries.add(country);
        }

        CountryPickerDialog countryPickerDialog = new CountryPickerDialog();
        Bundle args = new Bundle();
        // The dialog is given an empty title.
        args.putString("dialogTitle", "");
        countryPickerDialog.setArguments(args);
        // Clearing before addAll leaves the dialog's list holding exactly the filtered countries,
        // whatever it held when the dialog was created.
        countryPickerDialog.countries.clear();
        countryPickerDialog.countries.addAll(allowedCountries);
        CountryPickedListener countryPickedListener
                = new CountrySelectionListener(countryPickerDialog, this, allowedCountries, view);

        // The listener is attached before show, so the first pick already reaches it.
        countryPickerDialog.listener = countryPickedListener;
        countryPickerDialog.show(registerActivity.getSupportFragmentManager(), "");
    }

    public CountryPickerClickListener(@NotNull List<String> allowedCountryNames, @NotNull Register2Activity registerActivity, @NotNull EditText editText, @NotNull EditText countyEditText, @NotNull EditText cityEditText, @NotNull CountyLoadTrigger countyLoadTrigger) {
        this.allowedCountryNames = allowedCountryNames;
        this.registerActivity = registerActivity;
        this.countyEditText = countyEditText;
        this.cityEditText = cityEditText;
        this.countyLoadTrigger = countyLoadTrigger;
    }
}
