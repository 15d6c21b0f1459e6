package app.auth;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import ro.cydabex.LoginActivity;

/**
 * All three outcomes go to handleFacebookResult. Cancel and error both pass null, so the
 * handler cannot tell them apart.
 */
public final class FacebookLoginListener implements FacebookCallback<LoginResult> {
    public final LoginActivity activity;

    public FacebookLoginListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        LoginActivity.handleFacebookResult(this.activity, loginResult);
    }

    @Override
    public void onCancel() {
        LoginActivity.handleFacebookResult(this.activity, null);
    }

    @Override
    public void onError(FacebookException exception) {
        LoginActivity.handleFacebookResult(this.activity, null);
    }
}
