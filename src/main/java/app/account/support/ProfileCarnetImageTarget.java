/*
 * A Glide target for a picked carnet image on the profile-images screen. When the load succeeds it
 * stores the image file as compressed Base64 in the activity's carnetPath. When the load fails it
 * resets the carnet button to the gray placeholder icon.
 */
package app.account.support;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.button.MaterialButton;

import app.auth.ApiUtilsKt;
import app.auth.ViewIds;

import easyimage.MediaFile;

import ro.cydabex.R;
import ro.cydabex.student.validation.ValidateProfileImagesActivity;

public final class ProfileCarnetImageTarget extends CustomViewTarget<View, Bitmap> {
    public final ValidateProfileImagesActivity activity;
    public final MediaFile image;

    public ProfileCarnetImageTarget(ValidateProfileImagesActivity activity, MediaFile image, View view) {
        // Glide tracks this view for sizing and for the request lifecycle, and this class uses it
        // for nothing else.
        super(view);
        this.activity = activity;
        this.image = image;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        // The bitmap argument is unused. carnetPath is the Base64 of the image file, compressed again on
        // every call.
        activity.carnetPath = ApiUtilsKt.compressImageToBase64(image.getFile());
    }

    /**
     * The failure path sets the gray tint and the carnet placeholder icon, which replaces any
     * photo icon and cleared tint set earlier on the same button.
     */
    @Override
    public void onLoadFailed(Drawable placeholder) {
        ((MaterialButton) activity.findCachedViewById(ViewIds.carnetButton)).setIconTintResource(R.color.gray);
        ((MaterialButton) activity.findCachedViewById(ViewIds.carnetButton)).setIconResource(R.drawable.ic_login_icon_carnet);
    }

    /**
     * The target keeps no reference to the bitmap, so a cleared request needs no cleanup here.
     */
    @Override
    protected void onResourceCleared(Drawable placeholder) {}
}
