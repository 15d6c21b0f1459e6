/*
 * Opens a single-choice dialog of counties when the county field is clicked, with the user's
 * stored county as the initial selection. On a pick it writes the county into the clicked field,
 * the registration user and the view model's saved state. For a Romanian user with a non-blank
 * pick it then asks the city loader for that county's cities. The listener reaches the activity,
 * the loader and the keepCurrent flag through the CountyPickerSetup that created it.
 */
package app.ui.handlers;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.ModalDialog;
import com.afollestad.materialdialogs.list.DialogSingleChoiceExtKt;
import android.view.View;
import android.widget.EditText;

import java.util.Iterator;
import java.util.List;

import app.student.viewmodel.RegisterViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import ro.cydabex.student.activities.Register2Activity;
import ro.cydabex.student.data.User;

public final class CountyClickListener implements View.OnClickListener {

  @Override
  public final void onClick(View view) {
    MaterialDialog dialog = new MaterialDialog(owner.owner.loader.activity, ModalDialog.INSTANCE);

    // Linear search for the stored county in counties. For example, with Alba, Arad, Bihor and a
    // stored Arad, i ends at 1, while a county missing from the list, or a null one, leaves i at
    // -1.
    Iterator iterator = counties.iterator();
    int i = 0;
    while (true) {
      if (!iterator.hasNext()) {
        i = -1;
        break;
      }
      if (Intrinsics.areEqual((String) iterator.next(), Register2Activity.getUserRegister(
          owner.owner.loader.activity).getCounty())) {
        break;
      }
      i++;
    }

    // The labels come from countyNames while the index comes from counties. CountyPickerSetup
    // sets both from the same list, so they line up.
    List countyNames = owner.owner.loader.activity.countyNames;

    // Called with the chosen county when an item of the dialog is selected.
    final class CountySelectedCallback extends Lambda implements Function3 {

      @Override
      public Object invoke(Object materialDialog, Object index, Object input) {
        CharSequence text = (CharSequence) input;

        // The clicked view is written to only when it is an EditText; otherwise the pick still
        // updates the user and the saved state.
        EditText editText = view instanceof EditText ? (EditText) view : null;
        if (editText != null) {
          editText.setText(text);
          editText.setError(null);
        }

        User userRegister = Register2Activity.getUserRegister(
            owner.owner.loader.activity);
        userRegister.setCounty(text.toString());

        RegisterViewModel viewModel = Register2Activity.getViewModel(
            owner.owner.loader.activity);
        viewModel.savedState.set("key.county", text.toString());


        String country = userRegister.getCountry();

        boolean isRomania = Intrinsics.areEqual(country, "Romania");

        // keepCurrent comes from the observer that built this listener and is passed on unchanged.
        if (isRomania && !StringsKt.isBlank(text)) {
          owner.owner.loader.cityLoader
              .fetchCities(text.toString(), owner.owner.keepCurrent);
        }

        return Unit.INSTANCE;
      }

      CountySelectedCallback() {
        super(3);
      }
    }

    // i, the found position or -1, is passed as the dialog's initial selection.
    DialogSingleChoiceExtKt.listItemsSingleChoice(dialog, null, countyNames, null, i, true, -1, -1, new CountySelectedCallback());
    dialog.show();
  }

  public CountyClickListener(CountyPickerSetup countyPickerSetup, List counties) {
    this.owner = countyPickerSetup;
    this.counties = counties;
  }

  public final CountyPickerSetup owner;
  public final List counties;
}
