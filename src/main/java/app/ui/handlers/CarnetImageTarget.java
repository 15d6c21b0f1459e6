/*
 * Glide target for the carnet photo picked during the second registration step. On success it sets
 * hasCard and stores a Base64-compressed copy of the picked file as the student ID image in the
 * user register. On failure it restores the gray default carnet icon on the button.
 */
package app.ui.handlers;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.button.MaterialButton;

import app.auth.ApiUtilsKt;
import easyimage.MediaFile;
import app.auth.ViewIds;

import ro.cydabex.R;
import ro.cydabex.student.activities.Register2Activity;

public final class CarnetImageTarget
        extends CustomViewTarget<View, Bitmap> {

    public final Register2Activity activity;
    /**
     * Picked media whose file is encoded into the registration data when the load succeeds.
     */
    public final MediaFile mediaFile;

    public CarnetImageTarget(final Register2Activity activity,
                             final MediaFile mediaFile,
                             final View view) {
        // Glide sizes the load from the view passed here.
        super(view);

        this.activity = activity;
        this.mediaFile = mediaFile;
    }

    @Override
    public void onResourceReady(Bitmap resource,
                  Transition<? super Bitmap> transition) {
        this.activity.hasCard = true;

        // The stored value comes from mediaFile's file, not from resource.
        Register2Activity.getUserRegister(this.activity)
                .setStudentIDImg(ApiUtilsKt.compressImageToBase64(this.mediaFile.getFile()));
    }

    /**
     * Neither hasCard nor the stored image is reset here, so an image stored by an earlier
     * successful load stays in the registration data.
     */
    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        ((MaterialButton) this.activity.findViewCached(ViewIds.carnetButton))
                .setIconTintResource(R.color.gray);
        ((MaterialButton) this.activity.findViewCached(ViewIds.carnetButton))
                .setIconResource(R.drawable.ic_login_icon_carnet);
    }

    /**
     * No bitmap reference is kept by this target, so there is nothing to release when it is
     * cleared.
     */
    @Override
    protected void onResourceCleared(Drawable placeholder) {

    }
}
