package app.auth;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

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
        FragmentActivity hostActivity = this.activity;
        GoogleSignInClient googleSignInClient = this.googleSignInClient;

        Intent signInIntent = googleSignInClient.getSignInIntent();

        // 10000 must match the request code GoogleSignInResultHandler checks. If one changes
        // without the other, sign-in results go unhandled.
        hostActivity.startActivityForResult(signInIntent, 10000);
    }
}
