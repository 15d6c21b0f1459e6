package app.validation.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.auth.ViewIds;

import q.r_2;
import q.y.c.j_2;
import q.y.c.l_2;

import ro.cydabex.R;

/** Shows the invalid status and clears the content area. */
public final class InvalidStatusRenderer extends l_2 implements q.y.b.a {

    public final VoucherResultObserver owner;

    public InvalidStatusRenderer(VoucherResultObserver owner_) {
        super(0);
        this.owner = owner_;
    }

    /**
     * Takes no arguments. It marks the status invalid and empties the content frame without adding
     * a replacement layout, so no details stay on screen.
     */
    @Override
    public final Object invoke() {
        AppCompatImageView statusImage = (AppCompatImageView)this.owner.activity.getCachedView(ViewIds.statusImage);
        j_2.d(statusImage, "statusImage");
        statusImage.setVisibility(View.VISIBLE);
        ((TextView)this.owner.activity.getCachedView(ViewIds.status)).setText(R.string.status_invalid);
        ((AppCompatImageView)this.owner.activity.getCachedView(ViewIds.statusImage)).setImageResource(R.drawable.ic_vendor_card_invalid);
        ((FrameLayout)this.owner.activity.getCachedView(ViewIds.content)).removeAllViews();
        return r_2.a;
    }
}
