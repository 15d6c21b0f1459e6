package app.ui.handlers;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.button.MaterialButton;

import app.auth.ApiUtilsKt;
import app.auth.ViewIds;

import ro.cydabex.R;
import ro.cydabex.student.activities.Register2Activity;

/**
 * Records the chosen student card image on the registration data.
 */
public final class CarnetImageTarget
        extends d.d.a.s.h.d_2 {

    public final Register2Activity activity;
    public final v.a.a.i loader;

    public CarnetImageTarget(final Register2Activity activity,
                             final v.a.a.i loader,
                             final View view) {
        super(view);

        this.activity = activity;
        this.loader = loader;
    }

    @Override
    public void b(Object obj,
                  d.d.a.s.i.b transition) {
        // hasCard is set as soon as a result arrives.
        this.activity.hasCard = true;

        // The stored value comes from loader.g, not from obj.
        Register2Activity.getUserRegister(this.activity)
                .setStudentIDImg(ApiUtilsKt.compressImageToBase64(this.loader.g));
    }

    /**
     * On failure the button returns to its gray card icon; hasCard and any stored image stay as
     * they were.
     */
    @Override
    public void c(Drawable errorDrawable) {
        ((MaterialButton) this.activity.findViewCached(ViewIds.carnetButton))
                .setIconTintResource(R.color.gray);
        ((MaterialButton) this.activity.findViewCached(ViewIds.carnetButton))
                .setIconResource(R.drawable.ic_login_icon_carnet);
    }

    @Override
    public void i(Drawable placeholder) {

    }
}
