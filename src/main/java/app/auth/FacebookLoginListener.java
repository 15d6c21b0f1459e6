package app.auth;

import d.g.m0.w_2;

import ro.cydabex.LoginActivity;

/**
 * All three outcomes go to handleFacebookResult. Cancel (b) and error (c) both pass null, so the
 * handler cannot tell them apart.
 */
public final class FacebookLoginListener implements d.g.h {
    public final LoginActivity activity;

    public FacebookLoginListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void a(Object result) {
        w_2 loginResult = (w_2) result;

        q.y.c.j_2.e(loginResult, "loginResult");
        LoginActivity.handleFacebookResult(this.activity, loginResult);
    }

    @Override
    public void b() {
        LoginActivity.handleFacebookResult(this.activity, null);
    }

    @Override
    public void c(d.g.j_2 exception) {
        q.y.c.j_2.e(exception, "exception");
        LoginActivity.handleFacebookResult(this.activity, null);
    }
}
