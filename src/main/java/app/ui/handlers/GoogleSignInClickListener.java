/*
 * Opens Google's sign-in screen when its view is clicked, using the GoogleSignInClient handed to
 * the constructor.
 */
package app.ui.handlers;

import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import ro.cydabex.student.activities.Register1Activity;

public final class GoogleSignInClickListener implements View.OnClickListener {
    public final Register1Activity activity;
    public final GoogleSignInClient googleClient;

    public GoogleSignInClickListener(Register1Activity register1Activity, GoogleSignInClient client) {
        this.activity = register1Activity;
        this.googleClient = client;
    }

    @Override
    public final void onClick(View v) {
        // GoogleSignInResultHandler acts only on request code 10000, so the two values must stay
        // equal.
        this.activity.startActivityForResult(this.googleClient.getSignInIntent(), 10000);
    }
}
