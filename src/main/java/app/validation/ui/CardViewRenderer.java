package app.validation.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.auth.GlideApp;
import app.auth.GlideRequestBuilder;
import app.auth.ViewIds;
import app.ui.handlers.RotateTransformation;
import app.validation.model.StudentUser;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ro.cydabex.R;

/** Renders the student card validation result into the UI. */
public final class CardViewRenderer extends Lambda implements Function1 {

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
        Intrinsics.checkParameterIsNotNull(resolvedResult, "it");
        // The frame is passed with attach set to false. It supplies layout params only, and the
        // view is added below once the old content is cleared.
        View view = owner.activity.getLayoutInflater().inflate(R.layout.activity_validation_card, (FrameLayout)owner.activity.getCachedView(ViewIds.content), false);

        ((FrameLayout)owner.activity.getCachedView(ViewIds.content)).removeAllViews();
        ((FrameLayout)owner.activity.getCachedView(ViewIds.content)).addView(view);

        ((TextView)owner.activity.getCachedView(ViewIds.type)).setText(R.string.type_card);

        GlideRequestBuilder request = GlideApp.with(owner.activity).load(resolvedResult.cydabexIdUrl);
        GlideRequestBuilder fallback  = request.placeholder(R.drawable.default_avatar);
        GlideRequestBuilder placeholder  =  fallback.error(R.drawable.default_avatar);
        GlideRequestBuilder transaction  = placeholder.centerCrop();
        // The image chain applies a RotateTransformation of 90.0F. It uses default_avatar on the
        // two calls before the transaction and ic_vendor_logo last.
        GlideRequestBuilder baseRequest = transaction.transform(new RotateTransformation(90.0F));
        GlideRequestBuilder request2 = baseRequest.fallback(R.drawable.ic_vendor_logo);
        request2.into((AppCompatImageView)owner.activity.getCachedView(ViewIds.userCard));

        AppCompatImageView statusImage = (AppCompatImageView)this.owner.activity.getCachedView(ViewIds.statusImage);

        Intrinsics.checkExpressionValueIsNotNull(statusImage, "statusImage");
        // The status image is made visible before its drawable is chosen, so the icon appears for
        // both outcomes.
        statusImage.setVisibility(View.VISIBLE);

         Boolean isValid = (Boolean)resolvedResult.valid;
         Boolean isTrue = true;
         // valid is a boxed Boolean that may be null, so it is never unboxed here. Anything that
         // fails the check against true shows the invalid text and icon.
         if (Intrinsics.areEqual(isValid, isTrue)) {
            ((TextView)this.owner.activity.getCachedView(ViewIds.status)).setText(R.string.status_valid);
            ((AppCompatImageView)this.owner.activity.getCachedView(ViewIds.statusImage)).setImageResource(R.drawable.ic_vendor_card_valid);
        } else {
             ((TextView)this.owner.activity.getCachedView(ViewIds.status)).setText(R.string.status_invalid);
             ((AppCompatImageView)this.owner.activity.getCachedView(ViewIds.statusImage)).setImageResource(R.drawable.ic_vendor_card_invalid);
        }

        return Unit.INSTANCE;
    }
}
