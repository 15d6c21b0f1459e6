package app.validation.ui;

import androidx.lifecycle.Observer;

import ro.cydabex.SplashActivity;
import ro.cydabex.vendor.activities.ScanActivity;

/**
 * Observer on the scan screen: on every change it goes back to the splash screen
 * and closes the scan activity.
 */
public final class ScanResultObserver implements Observer {

    public final ScanActivity activity;

    public ScanResultObserver(ScanActivity activity) {
        this.activity = activity;
    }

    /**
     * Every emitted value, whatever its contents, reopens the splash screen with false and then
     * closes the scan activity.
     */
    @Override
    public final void onChanged(Object value) {
        SplashActivity.Companion.start(activity, false);
        activity.finish();
    }
}
