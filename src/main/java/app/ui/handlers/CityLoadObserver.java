/*
 * Observes the shared city LiveData for one county request. CityLoader makes a new one for each
 * fetch and passes itself, the county and keepCurrent.
 */
package app.ui.handlers;

import androidx.lifecycle.Observer;

import app.auth.ApiUtilsKt;
import app.network.Resource;
import app.network.ResourceStatus;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the loading indicator while the city request is Loading. Any other status hides it and
 * passes the resource on. County and keepCurrent are kept here for CityListReceiver.
 */
public final class CityLoadObserver<T> implements Observer {

  @Override
  public void onChanged(Object value) {
    Resource resource = (Resource) value;

    // Only Loading is told apart. Every other status, failure included, goes to
    // handleActivityResource with a CityListReceiver made for this observer.
    if (Intrinsics.areEqual(resource.status, ResourceStatus.Loading)) {
      loader.activity.showLoading();
    } else {
      loader.activity.hideLoading();
      ApiUtilsKt
          .handleActivityResource(loader.activity, resource, new CityListReceiver(this));
    }
  }

  public CityLoadObserver(CityLoader cityLoader, String county, boolean keepCurrent) {
    super();
    this.loader = cityLoader;
    this.county = county;
    this.keepCurrent = keepCurrent;
  }

  public final CityLoader loader;

  public final boolean keepCurrent;

  public final String county;
}
