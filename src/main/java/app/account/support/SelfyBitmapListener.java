/*
 * Shows a bitmap that Glide has loaded as the icon of the selfie button on the renew-year screen.
 * A null or recycled bitmap leaves the button unchanged. Both callbacks return false, so Glide
 * still passes the result or the failure on to the request's target.
 */
package app.account.support;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.google.android.material.button.MaterialButton;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.auth.ViewIds;

import ro.cydabex.student.validation.ValidateDataRenewYear;

public final class SelfyBitmapListener implements RequestListener<Bitmap> {
    public final ValidateDataRenewYear renewYear;

    public SelfyBitmapListener(ValidateDataRenewYear renewYear) {
        this.renewYear = renewYear;
    }

    @Override
    public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        // A recycled bitmap can no longer be drawn, so it is skipped rather than wrapped in a
        // BitmapDrawable.
        if (bitmap != null && !bitmap.isRecycled()) {
            MaterialButton button = (MaterialButton) renewYear.findCachedViewById(ViewIds.selfyButton);
            // Clearing the tint lets the photo show in its own colours instead of as one tinted
            // shape.
            button.setIconTint(null);
            MaterialButton iconButton = (MaterialButton) renewYear.findCachedViewById(ViewIds.selfyButton);
            iconButton.setIcon(new BitmapDrawable(renewYear.getResources(), bitmap));
        }
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        return false;
    }
}
