/*
 * A Glide target for a picked selfie on the renew-year screen. When the load succeeds it stores
 * the image file as compressed Base64 in avatarPath. When the load fails it resets the selfie
 * button to the gray placeholder icon.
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
import ro.cydabex.student.validation.ValidateDataRenewYear;

public final class SelfyImageTarget extends CustomViewTarget<View, Bitmap> {
    public final ValidateDataRenewYear renewYear;
    public final MediaFile image;

    public SelfyImageTarget(ValidateDataRenewYear renewYear, MediaFile image, View view) {
        // Glide tracks this view for sizing and for the request lifecycle, and this class uses it
        // for nothing else.
        super(view);
        this.renewYear = renewYear;
        this.image = image;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        // The bitmap argument is unused. avatarPath is the Base64 of the image file, compressed again on
        // every call.
        renewYear.avatarPath = ApiUtilsKt.compressImageToBase64(image.getFile());
    }

    /**
     * The failure path sets the gray tint and the selfie placeholder icon, which replaces any
     * photo icon and cleared tint set earlier on the same button.
     */
    @Override
    public void onLoadFailed(Drawable placeholder) {
        ((MaterialButton) renewYear.findCachedViewById(ViewIds.selfyButton)).setIconTintResource(R.color.gray);
        ((MaterialButton) renewYear.findCachedViewById(ViewIds.selfyButton)).setIconResource(R.drawable.ic_login_icon_selfy);
    }

    /**
     * The target keeps no reference to the bitmap, so a cleared request needs no cleanup here.
     */
    @Override
    protected void onResourceCleared(Drawable placeholder) {}
}
