package app.ui.handlers;

import android.widget.EditText;

import androidx.lifecycle.LiveData;

import app.student.viewmodel.RegisterViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import ro.cydabex.student.activities.Register2Activity;

public final class CountyLoader extends Lambda implements Function2 {

  /**
   * Requests the cities for roCounty and observes the result. Each call replaces the
   * observer, tied to the activity's lifecycle.
   */
  public final void fetchCounties(String roCounty, boolean keepCurrent) {
    RegisterViewModel viewModel = Register2Activity.getViewModel(activity);
    viewModel.getRoCities(roCounty);

    LiveData roCities2 = viewModel.roCities;

    CountyLoadObserver
        countyLoadObserver = new CountyLoadObserver(this, roCounty, keepCurrent);
    roCities2.removeObservers(activity);
    roCities2.observe(activity, countyLoadObserver);
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    String roCounty = (String) obj;
    boolean flag = ((Boolean) obj2).booleanValue();
    fetchCounties(roCounty, flag);
    return Unit.INSTANCE;
  }

  public CountyLoader(Register2Activity activity, EditText countyField) {
    super(2);
    this.activity = activity;
    this.countyField = countyField;
  }

  public final Register2Activity activity;
  public final EditText countyField;
}
