package app.ui.handlers;

import android.view.View;

import ro.cydabex.student.activities.Register1Activity;

public final class GoogleSignInClickListener implements View.OnClickListener {
    public final Register1Activity activity;
    public final d.j.a.c.b.a.d.a googleClient;

    public GoogleSignInClickListener(Register1Activity register1Activity, d.j.a.c.b.a.d.a client) {
        this.activity = register1Activity;
        this.googleClient = client;
    }

    @Override
    public final void onClick(View v) {
        Register1Activity register1Activity = this.activity;
        d.j.a.c.b.a.d.a googleRegisterClient = this.googleClient;
        // Request code 10000 must match the check in GoogleSignInResultHandler, or the result is
        // ignored.
        register1Activity.startActivityForResult(googleRegisterClient.f(), 10000);
    }
}
