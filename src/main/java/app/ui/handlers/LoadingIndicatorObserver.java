/*
 * Mirrors a Resource's status on HomeActivity's loading indicator: Loading shows it, and every
 * other status, success or error, hides it.
 */
package app.ui.handlers;

import androidx.lifecycle.Observer;

import app.network.Resource;
import app.network.ResourceStatus;
import kotlin.jvm.internal.Intrinsics;
import ro.cydabex.student.activities.HomeActivity;
import timber.log.Timber;

public final class LoadingIndicatorObserver implements Observer<Resource> {

    public final HomeActivity homeActivity;

    /**
     * Only the status is read, and the resource's other contents are ignored.
     */
    @Override
    public void onChanged(Resource resource) {
        if (Intrinsics.areEqual(resource.status, ResourceStatus.Loading)) homeActivity.showLoading();
        else
            homeActivity.hideLoading();
    }

    public LoadingIndicatorObserver(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }
}
