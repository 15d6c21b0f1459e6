/*
 * Toggles the profile screen's loading indicator from each resource's status. Once a resource is
 * no longer loading, it passes the resource to handleActivityResource with NoOpUserHandler, so
 * nothing runs on its successful value.
 */
package app.ui.handlers;

import androidx.lifecycle.Observer;

import app.auth.ApiUtilsKt;
import app.network.Resource;
import app.network.ResourceStatus;
import kotlin.jvm.internal.Intrinsics;
import ro.cydabex.student.activities.ProfileActivity;

public final class ProfileStatusObserver implements Observer<Object> {


  @Override
  public void onChanged(Object value) {
    // Each emitted value must be a Resource; any other type fails on this cast.
    Resource resource = (Resource) value;
    if (Intrinsics.areEqual(resource.status, ResourceStatus.Loading)) {
      this.activity.showLoading();
    } else {
      this.activity.hideLoading();
      ApiUtilsKt
          .handleActivityResource(this.activity, resource, NoOpUserHandler.INSTANCE);
    }
  }

  public ProfileStatusObserver(ProfileActivity profileActivity) {
    super();
    this.activity = profileActivity;
  }

  public final ProfileActivity activity;
}
