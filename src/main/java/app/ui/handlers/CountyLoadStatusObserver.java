/*
 * Shows the activity's loading indicator while the county resource is loading. Once the resource
 * settles, it hides the indicator and hands the resource to handleActivityResource with a
 * CountyPickerSetup that owns this observer, so the setup can reach the loader and keepCurrent.
 */
package app.ui.handlers;

import androidx.lifecycle.Observer;

import app.auth.ApiUtilsKt;
import app.network.Resource;
import app.network.ResourceStatus;
import kotlin.jvm.internal.Intrinsics;

public final class CountyLoadStatusObserver<T> implements Observer {

  @Override
  public void onChanged(Object value) {
    Resource resource = (Resource) value;

    if (Intrinsics.areEqual(resource.status, ResourceStatus.Loading)) {
      loader.activity.showLoading();
    } else {
      loader.activity.hideLoading();
      ApiUtilsKt.handleActivityResource(loader.activity, resource, new CountyPickerSetup(this));
    }
  }

  public CountyLoadStatusObserver(CountyLoadTrigger loader, boolean keepCurrent) {
    super();
    this.loader = loader;
    this.keepCurrent = keepCurrent;
  }

  public final CountyLoadTrigger loader;

  public final boolean keepCurrent;
}
