package app.validation.ui;

import app.auth.ApiUtilsKt;
import app.core.validation.result.ValidationResult;

import l.p.u_2;

import ro.cydabex.vendor.activities.ValidationActivity;

/** Observer for card validation results from the ViewModel LiveData. */
public final class CardResultObserver<T> implements u_2 {

    public final ValidationActivity activity;

    public CardResultObserver(ValidationActivity activity_) {
        this.activity = activity_;
    }

    @Override
    public final void a(Object obj) {
        ValidationResult validationResult = (ValidationResult) obj;
        // Card results pass null as the second callback. Unlike vouchers, no separate invalid
        // renderer is supplied here.
        ApiUtilsKt.handleVoucherResource(this.activity, validationResult, new CardViewRenderer(this), null, false);
    }
}
