/*
 * The success callback for one county's city request. CityLoadObserver makes it, and it reaches
 * the activity and the field through observer.loader.
 */
package app.ui.handlers;

import android.widget.EditText;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Receives the city list for the observed county, caches it in the activity's city map under that
 * county, and rebinds the field's click listener to it.
 */
public final class CityListReceiver extends Lambda implements Function1 {

  public final Object invoke(Object value) {
    List cities = (List) value;

    // put replaces any list stored earlier for the same county.
    observer.loader.activity.citiesByCounty.put(observer.county, cities);

    // With keepCurrent set, the field keeps its current text.
    if (!observer.keepCurrent) {
      EditText userCityEditText = observer.loader.cityField;
      userCityEditText.setText(null);
    }

    // The field's click listener is replaced on every delivery, so a tap always uses the latest
    // list.
    observer.loader.cityField
        .setOnClickListener(new CityItemClickListener(this, cities));

    return Unit.INSTANCE;
  }

  public CityListReceiver(CityLoadObserver cityLoadObserver) {
    super(1);
    this.observer = cityLoadObserver;
  }

  public final CityLoadObserver observer;
}
