/*
 * Draws a voucher reply. It sets the status text and icon from the valid flag, then replaces the
 * content frame with the voucher layout and fills in its title and description. Like the card
 * renderer, it reaches every view through the owning observer's activity and returns Unit as a
 * Kotlin one-argument function.
 */
package app.validation.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.auth.ViewIds;
import app.validation.model.Voucher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import ro.cydabex.R;

/** Renders the voucher validation result into the UI. */
public final class VoucherViewRenderer extends Lambda implements Function1 {

    public final VoucherResultObserver owner;

    public VoucherViewRenderer(VoucherResultObserver owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object value) {
        Voucher voucher = (Voucher) value;

        AppCompatImageView statusImage = (AppCompatImageView)owner.activity.getCachedView(ViewIds.statusImage);

        statusImage.setVisibility(View.VISIBLE);

        // A null valid flag counts as invalid, as in the card renderer.
        if (Boolean.TRUE.equals(voucher.valid)) {
            ((TextView)owner.activity.getCachedView(ViewIds.status)).setText(R.string.status_valid);
            ((AppCompatImageView)owner.activity.getCachedView(ViewIds.statusImage)).setImageResource(R.drawable.ic_vendor_card_valid);
        } else {
            ((TextView)owner.activity.getCachedView(ViewIds.status)).setText(R.string.status_invalid);
            ((AppCompatImageView)owner.activity.getCachedView(ViewIds.statusImage)).setImageResource(R.drawable.ic_vendor_card_invalid);
        }

        // attachToRoot is false, so the clear-then-add that follows keeps a single child; the
        // title and description views are looked up only after it is added.
        View view = owner.activity.getLayoutInflater().inflate(R.layout.activity_validation_voucher, (FrameLayout)owner.activity.getCachedView(ViewIds.content), false);

        ((FrameLayout)owner.activity.getCachedView(ViewIds.content)).removeAllViews();
        ((FrameLayout)owner.activity.getCachedView(ViewIds.content)).addView(view);
        ((TextView)owner.activity.getCachedView(ViewIds.type)).setText(R.string.type_voucher);
        TextView voucherTitle = (TextView)owner.activity.getCachedView(ViewIds.voucherTitle);

        voucherTitle.setText(voucher.title);

         TextView voucherDescription = (TextView)owner.activity.getCachedView(ViewIds.voucherDescription);
        voucherDescription.setText(voucher.description);

        return Unit.INSTANCE;
    }
}
