/*
 * Draws a student-card reply in three steps. It swaps the card layout into the activity's content
 * frame, loads the student's image into the card view, and sets the status text and icon from the
 * valid flag. It reaches every view through the owning observer's activity and returns Unit,
 * because it serves as a Kotlin one-argument function for handleVoucherResource.
 */
package app.validation.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.auth.GlideApp;
import app.auth.ViewIds;
import app.ui.handlers.RotateTransformation;
import app.validation.model.StudentUser;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import ro.cydabex.R;

/** Renders the student card validation result into the UI. */
public final class CardViewRenderer extends Lambda implements Function1 {

    public final CardResultObserver owner;

    public CardViewRenderer(CardResultObserver owner) {
        // Arity 1 for the Kotlin Lambda base, matching its single StudentUser argument.
        super(1);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object value) {
        StudentUser student = (StudentUser) value;
        // The content frame is passed only as the parent for layout parameters. attachToRoot is
        // false, so the clear-then-add below leaves exactly one child in the frame.
        View view = owner.activity.getLayoutInflater().inflate(R.layout.activity_validation_card, (FrameLayout)owner.activity.getCachedView(ViewIds.content), false);

        ((FrameLayout)owner.activity.getCachedView(ViewIds.content)).removeAllViews();
        ((FrameLayout)owner.activity.getCachedView(ViewIds.content)).addView(view);

        ((TextView)owner.activity.getCachedView(ViewIds.type)).setText(R.string.type_card);

        // The image is turned by 90 degrees; default_avatar stands in while loading and on error,
        // ic_vendor_logo when there is no URL.
        GlideApp.with(owner.activity).load(student.cydabexIdUrl)
                .placeholder(R.drawable.default_avatar)
                .error(R.drawable.default_avatar)
                .centerCrop()
                .transform(new RotateTransformation(90.0F))
                .fallback(R.drawable.ic_vendor_logo)
                .into((AppCompatImageView)owner.activity.getCachedView(ViewIds.userCard));

        AppCompatImageView statusImage = (AppCompatImageView)this.owner.activity.getCachedView(ViewIds.statusImage);

        statusImage.setVisibility(View.VISIBLE);

         // Boolean.TRUE.equals treats a missing (null) valid flag as invalid instead of throwing
         // on unboxing.
         if (Boolean.TRUE.equals(student.valid)) {
            ((TextView)this.owner.activity.getCachedView(ViewIds.status)).setText(R.string.status_valid);
            ((AppCompatImageView)this.owner.activity.getCachedView(ViewIds.statusImage)).setImageResource(R.drawable.ic_vendor_card_valid);
        } else {
             ((TextView)this.owner.activity.getCachedView(ViewIds.status)).setText(R.string.status_invalid);
             ((AppCompatImageView)this.owner.activity.getCachedView(ViewIds.statusImage)).setImageResource(R.drawable.ic_vendor_card_invalid);
        }

        return Unit.INSTANCE;
    }
}
