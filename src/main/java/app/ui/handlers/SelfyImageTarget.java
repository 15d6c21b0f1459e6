/*
 * Glide target for the selfy photo picked during the second registration step. A successful load
 * sets hasAvatar and stores a Base64-compressed copy of the picked file as the avatar image. A
 * failed load clears both and restores the gray default selfy icon.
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

public final class SelfyImageTarget
        extends CustomViewTarget<View, Bitmap> {

    public final Register2Activity activity;
    /**
     * Picked media whose file is encoded into the registration data when the load succeeds.
     */
    public final MediaFile mediaFile;

    public SelfyImageTarget(final Register2Activity activity,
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
        this.activity.hasAvatar = true;

        // The stored value comes from mediaFile's file, not from the decoded bitmap.
        Register2Activity.getUserRegister(this.activity)
                .setAvatarImg(ApiUtilsKt.compressImageToBase64(this.mediaFile.getFile()));
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        // The failed photo replaces any earlier one, so nothing is left to submit.
        this.activity.hasAvatar = false;
        Register2Activity.getUserRegister(this.activity).setAvatarImg(null);
        ((MaterialButton) this.activity.findViewCached(ViewIds.selfyButton))
                .setIconTintResource(R.color.gray);
        ((MaterialButton) this.activity.findViewCached(ViewIds.selfyButton))
                .setIconResource(R.drawable.ic_login_icon_selfy);
    }

    /**
     * No bitmap reference is kept by this target, so there is nothing to release when it is
     * cleared.
     */
    @Override
    protected void onResourceCleared(Drawable placeholder) {

    }
}
