/*
 * For VoucherFragment, a successful location resource is saved as lastLocation and then used to
 * load vouchers near it; any other status is only logged through Timber.
 */
package app.ui.fragments;

import android.location.Location;

import androidx.lifecycle.Observer;

import app.network.Resource;
import static app.network.ResourceStatus.Success;

import ro.cydabex.student.fragments.VoucherFragment;

public final class VoucherLocationObserver implements Observer<Resource<? extends Location>> {
    public final VoucherFragment fragment;

    public VoucherLocationObserver(final VoucherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(final Resource<? extends Location> locationResource) {
        if (locationResource.status == Success.INSTANCE) {
            // The assignment expression yields the stored payload, so loadVouchersNear gets
            // exactly the value just saved.
            fragment.loadVouchersNear(fragment.lastLocation = locationResource.payload);
        } else {
            timber.log.Timber.e("No implementation for status " + locationResource.status);
        }
    }
}
