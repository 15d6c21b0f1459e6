/*
 * Receives each voucher validation result from its LiveData and hands it to handleVoucherResource
 * with a VoucherViewRenderer for the reply and an InvalidStatusRenderer as the no-argument
 * callback.
 */
package app.validation.ui;

import app.auth.ApiUtilsKt;
import app.validation.network.ValidationResult;

import androidx.lifecycle.Observer;

import ro.cydabex.vendor.activities.ValidationActivity;

/** Observer for voucher validation results from the ViewModel LiveData. */
public final class VoucherResultObserver implements Observer {

    public final ValidationActivity activity;

    public VoucherResultObserver(ValidationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        ValidationResult validationResult = (ValidationResult) value;
        ApiUtilsKt.handleVoucherResource(this.activity, validationResult, new VoucherViewRenderer(this), new InvalidStatusRenderer(this), false);
    }
}
