package app.auth;

import android.view.View;

import java.util.List;

import ro.cydabex.LoginActivity;

public final class FacebookLoginClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public FacebookLoginClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        d.g.m0.s_2 instance = d.g.m0.s_2.a();
        LoginActivity loginActivity = this.activity;
        // Permissions requested on every click. "email" is the field FacebookProfileCallback reads
        // from the profile response.
        List permissions = d.j.c.v.e_2.M1(new String[]{"public_profile", "email"});

        instance.d(loginActivity, permissions);
    }
}
