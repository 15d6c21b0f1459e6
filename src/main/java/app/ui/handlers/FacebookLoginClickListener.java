/*
 * Starts Facebook login on click, asking for the public_profile and email read permissions.
 */
package app.ui.handlers;

import android.view.View;

import com.facebook.login.LoginManager;

import java.util.Arrays;

import ro.cydabex.student.activities.Register1Activity;

public final class FacebookLoginClickListener implements View.OnClickListener {
    public final Register1Activity activity;

    public FacebookLoginClickListener(Register1Activity register1Activity) {
        this.activity = register1Activity;
    }

    @Override
    public final void onClick(View v) {
        // The result does not come back from this call; LoginManager reports it later through its
        // registered callback.
        LoginManager.getInstance().logInWithReadPermissions(this.activity, Arrays.asList(new String[]{"public_profile", "email"}));
    }
}
