/*
 * Handles the arrival of RegisterOptions for Register2Activity. It caches the options on the
 * activity, builds the UniversityBinder and FacultyBinder chain, fills the city-center field from
 * saved state and wires the city picker. A saved city-center name is matched against the options
 * to rebind the universities, so a restored form shows the dependent fields again.
 */
package app.ui.handlers;

import java.util.ArrayList;
import java.util.List;

import app.auth.ViewIds;
import app.model.CityCenter;
import app.model.RegisterOptions;
import app.student.viewmodel.RegisterViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import ro.cydabex.student.activities.Register2Activity;
import ro.cydabex.student.views.CustomEditText;

public final class CityCenterSetup extends Lambda implements Function1 {

    public final Register2Activity.RegisterOptionsCallback owner;

    public CityCenterSetup(Register2Activity.RegisterOptionsCallback owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object p2) {
        RegisterOptions options = (RegisterOptions) p2;
        // Kotlin null check: a null options value throws here before anything is cached.
        Intrinsics.checkNotNullParameter(options, "data");
        Register2Activity activity = owner.activity;

        // Cache option.
        activity.registerOptions = options;

        // FacultyBinder is built first because UniversityBinder takes it and calls it when a
        // university is chosen.
        FacultyBinder facultyBinder = new FacultyBinder(activity);
        UniversityBinder universityBinder = new UniversityBinder(activity, facultyBinder);

        // Map out lists for display.
        RegisterOptions options2 = activity.registerOptions;
        // Reads back the activity field that was just set, so this is options.cityCenters.
        List<CityCenter> cityCenters = options2 != null ? options2.cityCenters : null;
        ArrayList displayCityCenters = null;
        // Null entries and unnamed centers are dropped from the display names only, so a display
        // position can differ from its position in cityCenters.
        if (cityCenters != null) {
            displayCityCenters = new ArrayList();
            for (CityCenter cityCenter : cityCenters) {
                String name = cityCenter != null ? cityCenter.name : null;
                if (name != null) {
                    displayCityCenters.add(name);
                }
            }
        }

        // Restore the previously chosen city center, if any.
        RegisterViewModel viewModel = activity.registerViewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        String cityCenterExisting = (String) viewModel.savedState.get("key.city.center");
        ((CustomEditText) activity.findViewCached(ViewIds.cityCenterEditText)).setText(cityCenterExisting);
        // With no saved name the universities are not bound here; a saved name that matches no
        // center passes null to bindUniversities.
        if (cityCenterExisting != null) {
            CityCenter savedCityCenter = null;

            if (cityCenters != null) {
                for (CityCenter currentCityCenter : cityCenters) {
                    if (Intrinsics.areEqual(currentCityCenter != null ? currentCityCenter.name : null, cityCenterExisting)) {
                        savedCityCenter = currentCityCenter;
                        break;
                    }
                }
            }

            universityBinder.bindUniversities(savedCityCenter);
        }

        ((CustomEditText) activity.findViewCached(ViewIds.cityCenterEditText)).setOnClickListener(new CityPickerClickListener(activity, displayCityCenters, cityCenters, universityBinder));

        return Unit.INSTANCE;
    }
}
