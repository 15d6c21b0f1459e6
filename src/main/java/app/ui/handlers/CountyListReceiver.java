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
public final class CountyListReceiver extends Lambda implements Function1 {

  public final Object invoke(Object object) {
    List datas = (List) object;

    observer.loader.activity.city.put(observer.roCounty, datas);

    // With keepCurrent set, the field keeps its current text.
    if (!observer.keepCurrent) {
      EditText userCityEditText = observer.loader.countyField;
      userCityEditText.setText(null);
    }

    observer.loader.countyField
        .setOnClickListener(new CityItemClickListener(this, datas));

    return Unit.INSTANCE;
  }

  public CountyListReceiver(CountyLoadObserver countyLoadObserver) {
    super(1);
    this.observer = countyLoadObserver;
  }

  public final CountyLoadObserver observer;
}
