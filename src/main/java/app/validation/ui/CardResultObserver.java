/*
 * Receives each student-card validation result from its LiveData and hands it to
 * handleVoucherResource with a new CardViewRenderer, passing null where the voucher path passes an
 * InvalidStatusRenderer.
 */
package app.validation.ui;

import app.auth.ApiUtilsKt;
import app.validation.network.ValidationResult;

import androidx.lifecycle.Observer;

import ro.cydabex.vendor.activities.ValidationActivity;

/** Observer for card validation results from the ViewModel LiveData. */
public final class CardResultObserver implements Observer {

    public final ValidationActivity activity;

    public CardResultObserver(ValidationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        // The cast throws ClassCastException if the LiveData ever carries another type.
        ValidationResult validationResult = (ValidationResult) value;
        ApiUtilsKt.handleVoucherResource(this.activity, validationResult, new CardViewRenderer(this), null, false);
    }
}
