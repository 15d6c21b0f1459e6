package app.ui.handlers;

import androidx.lifecycle.Observer;

import app.auth.ApiUtilsKt;
import app.network.Resource;
import ro.cydabex.student.activities.HomeActivity;

/**
 * Passes every user resource to handleActivityResource with UserInfoBinder2. Unlike the county
 * observers, it shows no loading indicator.
 */
public final class HomeUserObserver<T> implements Observer {

  @Override
  public void onChanged(Object obj) {
    Resource resource = (Resource) obj;
    HomeActivity activity = this.activity;
    ApiUtilsKt.handleActivityResource(activity, resource, new UserInfoBinder2(this));
  }

  public HomeUserObserver(HomeActivity paramHomeActivity) {
    super();
    this.activity = paramHomeActivity;
  }

  public final HomeActivity activity;
}
