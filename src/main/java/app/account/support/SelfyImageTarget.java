package app.account.support;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.button.MaterialButton;

import app.auth.ApiUtilsKt;
import app.auth.ViewIds;

import easyimage.i;

import ro.cydabex.R;
import ro.cydabex.student.validation.ValidateDataRenewYear;

/**
 * View-bound target whose result feeds the avatar field of the renew-year screen.
 */
public final class SelfyImageTarget extends d.d.a.s.h.d_2 {
    public final ValidateDataRenewYear renewYear;
    public final i image;

    public SelfyImageTarget(ValidateDataRenewYear renewYear, i image, View view) {
        super(view);
        this.renewYear = renewYear;
        this.image = image;
    }

    @Override
    public void b(Object bitmap, d.d.a.s.i.b transition) {
        // The bitmap argument is unused. avatarPath is the Base64 of image.g, compressed again on
        // every call.
        renewYear.avatarPath = ApiUtilsKt.compressImageToBase64(image.g);
    }

    @Override
    public void c(Drawable placeholder) {
        ((MaterialButton) renewYear.findCachedViewById(ViewIds.selfyButton)).setIconTintResource(R.color.gray);
        ((MaterialButton) renewYear.findCachedViewById(ViewIds.selfyButton)).setIconResource(R.drawable.ic_login_icon_selfy);
    }

    @Override
    public void i(Drawable placeholder) {}
}
