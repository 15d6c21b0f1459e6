/*
 * Callable wrapper that starts observing the view model's county list with the activity as
 * lifecycle owner. It holds the activity, the county field and the city loader, which the status
 * observer, the picker setup and the click listener later reach through it.
 */
package app.ui.handlers;

import android.widget.EditText;

import app.student.viewmodel.RegisterViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import ro.cydabex.student.activities.Register2Activity;

public final class CountyLoadTrigger extends Lambda implements Function1 {

  /**
   * Requests the county list and observes it. Each call replaces the observer bound to the
   * activity's lifecycle and carries keepCurrent through.
   */
  public final void observeCounties(boolean keepCurrent) {
    RegisterViewModel viewModel = Register2Activity.getViewModel(activity);
    viewModel.roCounties.removeObservers(activity);
    viewModel.getRoCounties().observe(activity, new CountyLoadStatusObserver(this, keepCurrent));
  }

  /**
   * The argument must be a Boolean; a null or another type fails on the cast or the unboxing.
   */
  public final Object invoke(Object keepCurrent) {
    observeCounties(((Boolean) keepCurrent).booleanValue());
    return Unit.INSTANCE;
  }

  public CountyLoadTrigger(Register2Activity activity, EditText countyField,
      CityLoader cityLoader) {
    super(1);
    this.activity = activity;
    this.countyField = countyField;
    this.cityLoader = cityLoader;
  }

  public final Register2Activity activity;
  public final EditText countyField;
  public final CityLoader cityLoader;
}
