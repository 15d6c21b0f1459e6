package app.ui.handlers;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import ro.cydabex.student.activities.Register1Activity;

/**
 * Forwards every outcome to handleFacebookLogin. Only onSuccess passes a result, while onCancel and onError both pass
 * null, so the activity cannot tell them apart.
 */
public final class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    public final Register1Activity activity;

    public FacebookLoginCallback(Register1Activity register1Activity) {
        this.activity = register1Activity;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        this.activity.handleFacebookLogin(loginResult);
    }

    @Override
    public void onCancel() {
        this.activity.handleFacebookLogin(null);
    }

    @Override
    public void onError(FacebookException exception) {
        this.activity.handleFacebookLogin(null);
    }
}
