package app.validation.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.auth.GlideRequestBuilder;
import app.auth.ViewIds;
import app.ui.handlers.RotateTransformation;
import app.validation.model.StudentUser;

import q.r_2;
import q.y.c.j_2;
import q.y.c.l_2;

import ro.cydabex.R;

/** Renders the student card validation result into the UI. */
public final class CardViewRenderer extends l_2 implements q.y.b.l_2 {

    public final CardResultObserver owner;

    public CardViewRenderer(CardResultObserver owner_) {
        super(1);
        this.owner = owner_;
    }

    /**
     * Swaps the card layout into the content frame, sets the type label, loads the card image and
     * then shows the valid or invalid status.
     */
    @Override
    public Object invoke(Object validationObj) {
        StudentUser untilPayload = (StudentUser) validationObj;
        StudentUser resolvedResult = untilPayload;
        j_2.e(resolvedResult, "it");
        // The frame is passed with attach set to false. It supplies layout params only, and the
        // view is added below once the old content is cleared.
        View view = owner.activity.getLayoutInflater().inflate(R.layout.activity_validation_card, (FrameLayout)owner.activity.getCachedView(ViewIds.content), false);

        ((FrameLayout)owner.activity.getCachedView(ViewIds.content)).removeAllViews();
        ((FrameLayout)owner.activity.getCachedView(ViewIds.content)).addView(view);

        ((TextView)owner.activity.getCachedView(ViewIds.type)).setText(R.string.type_card);

        GlideRequestBuilder request = d.j.c.v.e_2.l3(owner.activity).u(resolvedResult.cydabexIdUrl);
        GlideRequestBuilder fallback  = request.u(R.drawable.default_avatar);
        GlideRequestBuilder placeholder  =  fallback.i(R.drawable.default_avatar);
        GlideRequestBuilder transaction  = placeholder.Y();
        // The image chain applies a RotateTransformation of 90.0F. It uses default_avatar on the
        // two calls before the transaction and ic_vendor_logo last.
        GlideRequestBuilder baseRequest = (GlideRequestBuilder) transaction.C(new RotateTransformation(90.0F), true);
        GlideRequestBuilder request2 = baseRequest.X(R.drawable.ic_vendor_logo);
        request2.M((AppCompatImageView)owner.activity.getCachedView(ViewIds.userCard));

        AppCompatImageView statusImage = (AppCompatImageView)this.owner.activity.getCachedView(ViewIds.statusImage);

        j_2.d(statusImage, "statusImage");
        // The status image is made visible before its drawable is chosen, so the icon appears for
        // both outcomes.
        statusImage.setVisibility(View.VISIBLE);

         Boolean isValid = (Boolean)resolvedResult.valid;
         Boolean isTrue = true;
         // valid is a boxed Boolean that may be null, so it is never unboxed here. Anything that
         // fails the check against true shows the invalid text and icon.
         if (j_2.a(isValid, isTrue)) {
            ((TextView)this.owner.activity.getCachedView(ViewIds.status)).setText(R.string.status_valid);
            ((AppCompatImageView)this.owner.activity.getCachedView(ViewIds.statusImage)).setImageResource(R.drawable.ic_vendor_card_valid);
        } else {
             ((TextView)this.owner.activity.getCachedView(ViewIds.status)).setText(R.string.status_invalid);
             ((AppCompatImageView)this.owner.activity.getCachedView(ViewIds.statusImage)).setImageResource(R.drawable.ic_vendor_card_invalid);
        }

        return r_2.a;
    }
}
