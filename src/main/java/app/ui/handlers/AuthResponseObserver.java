/*
 * Reacts to each state of the login LiveData that RegisterStateObserver starts after a successful
 * registration. A Loading status shows the register screen's spinner. Any other status hides it
 * and passes the resource to handleActivityResource, together with an ExitLambda built from this
 * observer.
 */
package app.ui.handlers;

import androidx.lifecycle.Observer;

import app.auth.ApiUtilsKt;
import app.network.Resource;
import app.network.ResourceStatus;
import kotlin.jvm.internal.Intrinsics;

/**
 * Handles the result of the login started after the registration succeeded.
 */
public final class AuthResponseObserver<T> implements Observer<Resource> {

    public final RegisterStateObserver owner;

    /**
     * Registration resource captured when this observer was created.
     */
    public final Resource state;

    @Override
    public void onChanged(final Resource it) {
        if (Intrinsics.areEqual(it.status, ResourceStatus.Loading)) owner.registerActivity.showLoading();
        else {
            // Every non-Loading status takes this branch, error states included, so the spinner is
            // hidden before the result is handled.
            owner.registerActivity.hideLoading();
            ApiUtilsKt.handleActivityResource(
                    owner.registerActivity,
                    it,
                    new ExitLambda(this)
            );
        }

    }

    public AuthResponseObserver(
            final RegisterStateObserver owner,
            final Resource state
    ) {
        this.owner = owner;
        this.state = state;
    }
}
