package app.ui.handlers;

import ro.cydabex.student.activities.Register1Activity;

/**
 * Forwards every outcome to handleFacebookResult. Only a passes a result, while b and c both pass
 * null, so the activity cannot tell them apart.
 */
public final class FacebookLoginCallback implements d.g.h {
    public final Register1Activity activity;

    public FacebookLoginCallback(Register1Activity register1Activity) {
        this.activity = register1Activity;
    }

    @Override
    public void a(Object o) {
        d.g.m0.w_2 loginResult = (d.g.m0.w_2) o;
        Register1Activity.handleFacebookResult(this.activity, loginResult);
    }

    @Override
    public void b() {
        Register1Activity.handleFacebookResult(this.activity, null);
    }

    @Override
    public void c(d.g.j_2 exception) {
        Register1Activity.handleFacebookResult(this.activity, null);
    }
}
