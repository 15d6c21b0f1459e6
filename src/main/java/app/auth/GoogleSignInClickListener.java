/*
 * Launches the Google sign-in screen from the client's intent with request code 10000.
 * GoogleSignInResultHandler only acts on results that carry that same code, so the two values must
 * change together.
 */
package app.auth;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import ro.cydabex.LoginActivity;

public final class GoogleSignInClickListener implements View.OnClickListener {
    public final LoginActivity activity;
    public final GoogleSignInClient googleSignInClient;

    public GoogleSignInClickListener(LoginActivity loginActivity, GoogleSignInClient googleSignInClient) {
        this.activity = loginActivity;
        this.googleSignInClient = googleSignInClient;
    }

    @Override
    public final void onClick(View view) {
        Intent signInIntent = this.googleSignInClient.getSignInIntent();

        this.activity.startActivityForResult(signInIntent, 10000);
    }
}
