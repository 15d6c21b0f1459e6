package app.ui.handlers;

import androidx.lifecycle.Observer;

import app.auth.ApiUtilsKt;
import app.network.Resource;
import app.network.ResourceStatus;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the loading indicator while the city request is Loading. Any other status hides it and
 * passes the resource on. County and keepCurrent are kept here for CountyListReceiver.
 */
public final class CountyLoadObserver<T> implements Observer {

  @Override
  public void onChanged(Object obj) {
    Resource resource = (Resource) obj;

    if (Intrinsics.areEqual(resource.status, ResourceStatus.Loading)) {
      loader.activity.showLoading();
    } else {
      loader.activity.hideLoading();
      ApiUtilsKt
          .handleActivityResource(loader.activity, resource, new CountyListReceiver(this));
    }
  }

  public CountyLoadObserver(CountyLoader cityLoader, String next, boolean isNext) {
    super();
    this.loader = cityLoader;
    this.roCounty = next;
    this.keepCurrent = isNext;
  }

  public final CountyLoader loader;

  public final boolean keepCurrent;

  public final String roCounty;
}
