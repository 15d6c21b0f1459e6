package app.account.support;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.button.MaterialButton;

import app.auth.ApiUtilsKt;
import app.auth.ViewIds;

import easyimage.i;

import ro.cydabex.R;
import ro.cydabex.student.validation.ValidateProfileImagesActivity;

/**
 * View-bound target whose result feeds selfiePath on the profile-images screen.
 */
public final class ProfileSelfyImageTarget extends d.d.a.s.h.d_2 {
    public final ValidateProfileImagesActivity activity;
    public final i image;

    public ProfileSelfyImageTarget(ValidateProfileImagesActivity activity, i image, View view) {
        super(view);
        this.activity = activity;
        this.image = image;
    }

    @Override
    public void b(Object bitmap, d.d.a.s.i.b transition) {
        // The bitmap argument is unused. selfiePath is the Base64 of image.g, compressed again on
        // every call.
        activity.selfiePath = ApiUtilsKt.compressImageToBase64(image.g);
    }

    @Override
    public void c(Drawable placeholder) {
        ((MaterialButton) activity.findCachedViewById(ViewIds.selfyButton)).setIconTintResource(R.color.gray);
        ((MaterialButton) activity.findCachedViewById(ViewIds.selfyButton)).setIconResource(R.drawable.ic_login_icon_selfy);
    }

    @Override
    public void i(Drawable placeholder) {}
}
