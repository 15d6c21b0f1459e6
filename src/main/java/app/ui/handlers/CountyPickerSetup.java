/*
 * Runs after the county resource settles and wires the loaded list into the activity and the
 * county field, reaching both through the owning status observer and its loader.
 */
package app.ui.handlers;

import android.widget.EditText;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import ro.cydabex.student.activities.Register2Activity;

/**
 * Handles a loaded county list: stores it as countyNames, then either clears the field or
 * reloads cities for the kept county. The click listener is rebound each time.
 */
public final class CountyPickerSetup extends Lambda implements Function1 {

  public final Object invoke(Object value) {
    List counties = (List) value;

    CountyLoadStatusObserver observer = this.owner;
    Register2Activity register2Activity = observer.loader.activity;
    register2Activity.countyNames = counties;

    // When keepCurrent is false only the field text is emptied; the user's stored county is left
    // as it is.
    if (!owner.keepCurrent) {
      EditText userCountyEditText = owner.loader.countyField;
      userCountyEditText.setText(null);
    } else {
      String currentCounty = Register2Activity.getUserRegister(register2Activity)
          .getCounty();
      String country = Register2Activity.getUserRegister(owner.loader.activity).getCountry();
      if (Intrinsics.areEqual(country, "Romania")) {
        CharSequence checkedCounty = currentCounty;
        // Cities are fetched only for a Romanian user whose stored county is non-null and not
        // blank, and keepCurrent is always true on this path.
        boolean noCounty = checkedCounty == null || StringsKt.isBlank(checkedCounty);
        if (!noCounty) {
          owner.loader.cityLoader.fetchCities(currentCounty, owner.keepCurrent);
        }
      }
    }

    EditText countyField = owner.loader.countyField;
    // The listener gets the same list that was stored as countyNames, which keeps its search index
    // aligned with the dialog labels.
    CountyClickListener clickListener = new CountyClickListener(this, counties);

    countyField.setOnClickListener(clickListener);
    return Unit.INSTANCE;
  }

  public CountyPickerSetup(CountyLoadStatusObserver countyLoadStatusObserver) {
    super(1);
    this.owner = countyLoadStatusObserver;
  }

  public final CountyLoadStatusObserver owner;
}
