package app.ui.handlers;

import android.view.View;

import ro.cydabex.student.activities.Register1Activity;

public final class FacebookLoginClickListener implements View.OnClickListener {
    public final Register1Activity activity;

    public FacebookLoginClickListener(Register1Activity register1Activity) {
        this.activity = register1Activity;
    }

    @Override
    public final void onClick(View v) {
        // "email" is requested because FacebookProfileCallback reads it with getString.
        d.g.m0.s_2.a().d(this.activity, d.j.c.v.e_2.M1(new String[]{"public_profile", "email"}));
    }
}
