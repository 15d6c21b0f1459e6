/*
 * On any change, whatever the value, restarts SplashActivity with false and then finishes the
 * observing activity.
 */
package app.ui.handlers;

import androidx.lifecycle.Observer;

import ro.cydabex.SplashActivity;

public final class SplashObserver<T> implements Observer {
    public final BaseActivity activity;

    public SplashObserver(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onChanged(Object it) {
        SplashActivity.Companion.start(this.activity, false);
        this.activity.finish();
    }
}
