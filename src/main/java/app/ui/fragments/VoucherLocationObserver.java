package app.ui.fragments;

import android.location.Location;

import androidx.lifecycle.Observer;

import app.network.Resource;
import static app.network.ResourceStatus.Success;

import kotlin.jvm.internal.Intrinsics;

import ro.cydabex.student.fragments.VoucherFragment;

public final class VoucherLocationObserver implements Observer<Resource<? extends Location>> {
    public final VoucherFragment fragment;

    public VoucherLocationObserver(final VoucherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(final Resource<? extends Location> location) {
        // Only a Success status starts a voucher load. Any other status is logged and otherwise
        // ignored.
        if (Intrinsics.areEqual(location.status, Success.INSTANCE)) {
            // lastLocation is stored before the load, so it is set even if loading fails.
            fragment.loadVouchersNear(fragment.lastLocation = (Location) location.payload);
        } else {
            timber.log.Timber.e(new StringBuilder("No implementation for status ").append(location.status).toString());
        }
    }
}
