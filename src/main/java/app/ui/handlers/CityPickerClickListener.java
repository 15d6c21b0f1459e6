/*
 * Opens a single-choice dialog of city-center names with nothing preselected. On a pick it writes
 * the name into the clicked EditText and saves the matching CityCenter's name under
 * "key.city.center" in the registration view model. It then passes that CityCenter to
 * UniversityBinder.bindUniversities. The dialog position indexes both cityNames and cities, so the
 * two lists are read in parallel.
 */
package app.ui.handlers;

import com.afollestad.materialdialogs.ModalDialog;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.list.DialogSingleChoiceExtKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

import app.model.CityCenter;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import ro.cydabex.student.activities.Register2Activity;

/**
 * Opens a single-choice list of city centers and stores the picked one.
 */
public final class CityPickerClickListener implements View.OnClickListener {

    public final @NotNull Register2Activity registerActivity;

    public final @NotNull List<String> cityNames;

    /**
     * When this list is null, every pick saves a null center name and binds universities with
     * null.
     */
    public final @Nullable List<CityCenter> cities;

    public final @NotNull UniversityBinder universityBinder;

    @Override
    public final void onClick(final View view) {
        MaterialDialog materialDialog = new MaterialDialog(registerActivity, ModalDialog.INSTANCE);
        final class CitySelectedCallback extends Lambda implements Function3 {
            @Override
            public Object invoke(Object o, Object o2, Object o3) {
                invoke(
                        (MaterialDialog) o,
                        ((Number) o2).intValue(),
                        (CharSequence) o3
                );
                return Unit.INSTANCE;
            }

            public final void invoke(
                    @NotNull MaterialDialog materialDialog,
                    int position, @NotNull CharSequence charSequence
            ) {
                Intrinsics.checkNotNullParameter(materialDialog, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(charSequence, "text");
                EditText editText = view instanceof EditText ? (EditText) view : null;
                if (editText != null) {
                    editText.setText(charSequence);
                    editText.setError(null);
                }
                // getOrNull turns a position past the end of cities into null instead of throwing.
                // For example, with three names but two centers, picking position 2 saves null and
                // binds null.
                CityCenter pickedCity = cities != null ? CollectionsKt.getOrNull(cities, position) : null;
                //Update the viewModel state
                String cityCenter = (pickedCity != null ? pickedCity.name : null);
                // The stored value is the CityCenter's name, not the clicked text, so it is null
                // whenever no center matches the position.
                Register2Activity.getViewModel(registerActivity).savedState.set("key.city.center", cityCenter);
                // Runs after the saved state is updated and receives the same center, which may be
                // null.
                universityBinder.bindUniversities(pickedCity);
            }

            public CitySelectedCallback() {
                super(3);
            }
        }

        // The initial selection here is -1, where CityItemClickListener passes its computed index,
        // so no entry starts selected.
        DialogSingleChoiceExtKt.listItemsSingleChoice(
                materialDialog,
                null, cityNames,
                null,
                -1, true, -1, -1,
                new CitySelectedCallback()
        );
        materialDialog.show();
    }

    public CityPickerClickListener(
            @NotNull Register2Activity registerActivity,
            @NotNull List<String> cityNames,
            @Nullable List<CityCenter> cities,
            @NotNull UniversityBinder universityBinder
    ) {
        this.registerActivity = registerActivity;
        this.cityNames = cityNames;
        this.cities = cities;
        this.universityBinder = universityBinder;
    }
}
