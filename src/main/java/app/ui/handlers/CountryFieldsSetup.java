/*
 * Receives the list of country names for Register2Activity and sets up the country, county and
 * city fields. It caches the list, wires a country picker, then decides from the user's country
 * (or the view model's when the user has none) whether county and city use pickers or free typing.
 * Finally it restores the saved values and attaches text watchers. The county trigger is given the
 * city loader, so the loader is built first.
 */
package app.ui.handlers;

import android.widget.EditText;

import java.util.List;

import app.student.viewmodel.RegisterViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import ro.cydabex.student.activities.Register2Activity;
import ro.cydabex.student.data.User;

public final class CountryFieldsSetup extends Lambda implements Function1 {

    public final Register2Activity.CountriesCallback owner;

    public CountryFieldsSetup(Register2Activity.CountriesCallback owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object p1) {
        List data = (List) p1;
        // A null list throws here, before the activity's cache is touched.
        Intrinsics.checkNotNullParameter(data, "data");
        Register2Activity activity = owner.activity;

        // Cached data for future usage.
        activity.countryNames = data;

        EditText countryEditText = (EditText) activity.findViewById(ro.cydabex.R.id.countryEditText);
        EditText countyEditText = (EditText) activity.findViewById(ro.cydabex.R.id.countyEditText);
        EditText cityEditText = (EditText) activity.findViewById(ro.cydabex.R.id.userCityEditText);
        // CountyLoadTrigger takes the CityLoader, so the loader is created first.
        CityLoader cityLoader = new CityLoader(activity, cityEditText);
        CountyLoadTrigger countyLoadTrigger = new CountyLoadTrigger(activity, countyEditText, cityLoader);

        // Set up the country picker once the list is available.
        List<String> countryNames = activity.countryNames;
        if (countryNames != null) {
            Intrinsics.checkNotNullExpressionValue(countryEditText, "countryEditText");
            // The field is cleared before the picker is attached; the saved country is written
            // back further down.
            countryEditText.setText(null);
            countryEditText.setOnClickListener(new CountryPickerClickListener(countryNames, activity, countryEditText, countyEditText, cityEditText, countyLoadTrigger));
        }

        User userRegister = activity.userRegister;
        // Kotlin lateinit check: an unset userRegister throws
        // UninitializedPropertyAccessException.
        if (userRegister == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userRegister");
            throw null;
        }
        String country = userRegister.getCountry();
        if (country == null) {
            RegisterViewModel viewModel = activity.registerViewModel;
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            country = viewModel.getCountry();
        }

        if (country != null) {
            // The user's country or, without one, the saved one decides.
            if (Intrinsics.areEqual(country, "Romania")) {
                // For "Romania" the county and city fields lose direct typing and their click
                // listeners, and county observation starts; any other country keeps both fields
                // typeable.
                countyEditText.setOnClickListener(null);
                cityEditText.setOnClickListener(null);
                countyLoadTrigger.observeCounties(true);
                Intrinsics.checkNotNullExpressionValue(countyEditText, "countyEditText");
                countyEditText.setFocusableInTouchMode(false);
                Intrinsics.checkNotNullExpressionValue(cityEditText, "userCityEditText");
                cityEditText.setFocusableInTouchMode(false);
            } else {
                Intrinsics.checkNotNullExpressionValue(countyEditText, "countyEditText");
                countyEditText.setFocusableInTouchMode(true);
                Intrinsics.checkNotNullExpressionValue(cityEditText, "userCityEditText");
                cityEditText.setFocusableInTouchMode(true);
            }
        }

        // The country is resolved again the same way; setText runs before the watcher is added, so
        // the restored text does not reach the watcher added here.
        String restoredCountry = userRegister.getCountry();
        if (restoredCountry == null) {
            RegisterViewModel viewModel = activity.registerViewModel;
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            restoredCountry = viewModel.getCountry();
        }

        countryEditText.setText(restoredCountry);
        countryEditText.addTextChangedListener(new CountryTextWatcher(activity));

        // County and city come only from userRegister, with no view-model fallback.
        countyEditText.setText(userRegister.getCounty());
        countyEditText.addTextChangedListener(new CountyWatcher(activity));

        cityEditText.setText(userRegister.getCity());
        cityEditText.addTextChangedListener(new CityWatcher(activity));

        return Unit.INSTANCE;
    }
}
