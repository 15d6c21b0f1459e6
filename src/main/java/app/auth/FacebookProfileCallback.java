/*
 * Handles the Graph profile response after a Facebook login. It reads email from the response
 * JSON, pairs it with the SDK token in a LoginRequest, shows that request in a long toast, then
 * calls completeLogin(activity, false). A missing email field makes getString throw JSONException,
 * which shows a failure toast and skips completeLogin.
 */
package app.auth;

import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.LoginRequest;

import ro.cydabex.LoginActivity;

public final class FacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback {
    public final LoginActivity activity;

    public final LoginResult loginResult;

    @Override
    public final void onCompleted(JSONObject jsonObject, GraphResponse response) {
        try {
            String email = response.getJSONObject().getString("email");
            AccessToken accessToken = this.loginResult.getAccessToken();
            String token = accessToken.getToken();

            // The email goes first and the Facebook token fourth, with the two middle arguments
            // null; LoginClickListener puts a password in the second slot instead.
            LoginRequest loginRequest = new LoginRequest(email, null, null, token);

            Toast.makeText(this.activity, "Facebook Account: " + loginRequest, Toast.LENGTH_LONG).show();

            LoginActivity.completeLogin(this.activity, false);
        } catch (JSONException e) {
            Toast.makeText(this.activity, "Cannot logged in with Facebook", Toast.LENGTH_LONG).show();
        }
    }

    public FacebookProfileCallback(LoginActivity loginActivity, LoginResult loginResult) {
        this.activity = loginActivity;
        this.loginResult = loginResult;
    }
}
