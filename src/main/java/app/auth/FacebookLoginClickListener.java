/*
 * On click, starts the Facebook SDK login for the activity with the public_profile and email read
 * permissions. The email permission matters because FacebookProfileCallback later reads the email
 * field.
 */
package app.auth;

import android.view.View;

import com.facebook.login.LoginManager;

import java.util.Arrays;
import java.util.List;

import ro.cydabex.LoginActivity;

public final class FacebookLoginClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public FacebookLoginClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        LoginManager loginManager = LoginManager.getInstance();
        List permissions = Arrays.asList(new String[]{"public_profile", "email"});

        loginManager.logInWithReadPermissions(this.activity, permissions);
    }
}
