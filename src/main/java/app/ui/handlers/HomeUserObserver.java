package app.ui.handlers;

import androidx.lifecycle.Observer;

import app.auth.ApiUtilsKt;
import app.network.Resource;
import ro.cydabex.student.activities.HomeActivity;

/**
 * Passes every user resource to handleActivityResource with HomeUserBinder. Unlike the county
 * observers, it shows no loading indicator.
 */
public final class HomeUserObserver<T> implements Observer {

  @Override
  public void onChanged(Object value) {
    Resource resource = (Resource) value;
    ApiUtilsKt.handleActivityResource(activity, resource, new HomeUserBinder(this));
  }

  public HomeUserObserver(HomeActivity activity) {
    super();
    this.activity = activity;
  }

  public final HomeActivity activity;
}
