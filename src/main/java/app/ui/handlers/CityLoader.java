/*
 * A Kotlin function of two arguments, a county and a keepCurrent flag. Each call asks the
 * RegisterViewModel for that county's cities and watches roCities with a fresh CityLoadObserver.
 */
package app.ui.handlers;

import android.widget.EditText;

import androidx.lifecycle.LiveData;

import app.student.viewmodel.RegisterViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import ro.cydabex.student.activities.Register2Activity;

public final class CityLoader extends Lambda implements Function2 {

  /**
   * Requests the cities for county and observes the result. Each call replaces the
   * observer, tied to the activity's lifecycle.
   */
  public final void fetchCities(String county, boolean keepCurrent) {
    RegisterViewModel viewModel = Register2Activity.getViewModel(activity);
    viewModel.getRoCities(county);

    LiveData roCities = viewModel.roCities;

    CityLoadObserver
        cityLoadObserver = new CityLoadObserver(this, county, keepCurrent);
    // roCities is one LiveData shared by all counties, so an older observer would file the next
    // list under its own stale county. Removing every observer the activity owns first prevents
    // that.
    roCities.removeObservers(activity);
    roCities.observe(activity, cityLoadObserver);
  }

  @Override
  public final Object invoke(Object countyArg, Object keepCurrentArg) {
    String county = (String) countyArg;
    // keepCurrentArg must be a non-null Boolean.
    boolean keepCurrent = ((Boolean) keepCurrentArg).booleanValue();
    fetchCities(county, keepCurrent);
    return Unit.INSTANCE;
  }

  public CityLoader(Register2Activity activity, EditText cityField) {
    super(2);
    this.activity = activity;
    this.cityField = cityField;
  }

  public final Register2Activity activity;
  public final EditText cityField;
}
