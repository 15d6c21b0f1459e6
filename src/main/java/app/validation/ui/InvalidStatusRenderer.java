/*
 * Zero-argument callback that VoucherResultObserver hands to handleVoucherResource. It makes the
 * status icon visible, sets the invalid text and icon, and empties the content frame so no earlier
 * result stays on screen.
 */
package app.validation.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.auth.ViewIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ro.cydabex.R;

/** Shows the invalid status and clears the content area. */
public final class InvalidStatusRenderer extends Lambda implements Function0 {

    public final VoucherResultObserver owner;

    public InvalidStatusRenderer(VoucherResultObserver owner) {
        // Arity 0 for the Kotlin Lambda base, since the callback takes no arguments and returns
        // Unit.
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        AppCompatImageView statusImage = (AppCompatImageView)this.owner.activity.getCachedView(ViewIds.statusImage);
        statusImage.setVisibility(View.VISIBLE);
        ((TextView)this.owner.activity.getCachedView(ViewIds.status)).setText(R.string.status_invalid);
        ((AppCompatImageView)this.owner.activity.getCachedView(ViewIds.statusImage)).setImageResource(R.drawable.ic_vendor_card_invalid);
        ((FrameLayout)this.owner.activity.getCachedView(ViewIds.content)).removeAllViews();
        return Unit.INSTANCE;
    }
}
