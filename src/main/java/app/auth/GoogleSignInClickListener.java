package app.auth;

import android.content.Intent;
import android.view.View;

import d.j.a.c.b.a.d.a;

import ro.cydabex.LoginActivity;

public final class GoogleSignInClickListener implements View.OnClickListener {
    public final LoginActivity activity;
    public final a googleSignInClient;

    public GoogleSignInClickListener(LoginActivity loginActivity, a googleSignInClient) {
        this.activity = loginActivity;
        this.googleSignInClient = googleSignInClient;
    }

    @Override
    public final void onClick(View view) {
        l.m.d.e_2 hostActivity = this.activity;
        a googleSignInClient = this.googleSignInClient;
        q.y.c.j_2.d(googleSignInClient, "googleSignInClient");

        Intent signInIntent = googleSignInClient.f();

        // 10000 must match the request code GoogleSignInResultHandler checks. If one changes
        // without the other, sign-in results go unhandled.
        hostActivity.startActivityForResult(signInIntent, 10000);
    }
}
