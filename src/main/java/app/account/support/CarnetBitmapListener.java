package app.account.support;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.google.android.material.button.MaterialButton;

import d.d.a.o.u.r_2;

import app.auth.ViewIds;

import ro.cydabex.student.validation.ValidateDataRenewYear;

/**
 * Shows a loaded carnet photo as the icon of the carnet button on the renew-year screen.
 */
public final class CarnetBitmapListener implements d.d.a.s.d_2 {
    public final ValidateDataRenewYear renewYear;

    public CarnetBitmapListener(ValidateDataRenewYear renewYear) {
        this.renewYear = renewYear;
    }

    @Override
    public boolean a(Object resource, Object model, d.d.a.s.h.i target, d.d.a.o.a dataSource, boolean isFirstResource) {
        Bitmap bitmap = (Bitmap) resource;
        // A null or recycled bitmap is skipped and the button keeps its current icon, because a
        // recycled bitmap cannot be drawn.
        if (bitmap != null && !bitmap.isRecycled()) {
            MaterialButton button = (MaterialButton) renewYear.findCachedViewById(ViewIds.carnetButton);
            // The tint is cleared first so the photo keeps its own colours.
            button.setIconTint(null);
            MaterialButton iconButton = (MaterialButton) renewYear.findCachedViewById(ViewIds.carnetButton);
            iconButton.setIcon(new BitmapDrawable(renewYear.getResources(), bitmap));
        }
        return false;
    }

    @Override
    public boolean b(r_2 e, Object model, d.d.a.s.h.i target, boolean isFirstResource) {
        return false;
    }
}
