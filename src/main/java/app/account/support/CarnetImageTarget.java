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
 * View-bound target whose result feeds the carnet image field of the renew-year screen.
 */
public final class CarnetImageTarget extends d.d.a.s.h.d_2 {
    public final ValidateDataRenewYear renewYear;
    public final i image;

    public CarnetImageTarget(ValidateDataRenewYear renewYear, i image, View view) {
        super(view);
        this.renewYear = renewYear;
        this.image = image;
    }

    @Override
    public void b(Object bitmap, d.d.a.s.i.b transition) {
        // The bitmap argument is unused. studentCardPath is the Base64 of image.g, compressed
        // again on every call.
        renewYear.studentCardPath = ApiUtilsKt.compressImageToBase64(image.g);
    }

    @Override
    public void c(Drawable placeholder) {
        ((MaterialButton) renewYear.findCachedViewById(ViewIds.carnetButton)).setIconTintResource(R.color.gray);
        ((MaterialButton) renewYear.findCachedViewById(ViewIds.carnetButton)).setIconResource(R.drawable.ic_login_icon_carnet);
    }

    @Override
    public void i(Drawable placeholder) {}
}
