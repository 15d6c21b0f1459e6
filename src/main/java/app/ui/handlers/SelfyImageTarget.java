package app.ui.handlers;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.button.MaterialButton;

import app.auth.ApiUtilsKt;
import app.auth.ViewIds;

import ro.cydabex.R;
import ro.cydabex.student.activities.Register2Activity;

public final class SelfyImageTarget
        extends d.d.a.s.h.d_2 {

    public final Register2Activity activity;
    public final v.a.a.i loader;

    public SelfyImageTarget(final Register2Activity activity,
                             final v.a.a.i loader,
                             final View view) {
        super(view);

        this.activity = activity;
        this.loader = loader;
    }

    @Override
    public void b(Object obj,
                  d.d.a.s.i.b transition) {
        this.activity.hasAvatar = true;

        Register2Activity.getUserRegister(this.activity)
                .setAvatarImg(ApiUtilsKt.compressImageToBase64(this.loader.g));
    }

    @Override
    public void c(Drawable errorDrawable) {
        ((MaterialButton) this.activity.findViewCached(ViewIds.selfyButton))
                .setIconTintResource(R.color.gray);
        ((MaterialButton) this.activity.findViewCached(ViewIds.selfyButton))
                .setIconResource(R.drawable.ic_login_icon_selfy);
    }

    @Override
    public void i(Drawable placeholder) {

    }
}
