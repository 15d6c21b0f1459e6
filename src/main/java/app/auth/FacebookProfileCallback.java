package app.auth;

import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.LoginRequest;

import kotlin.jvm.internal.Intrinsics;

import ro.cydabex.LoginActivity;

public final class FacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback {
    public final LoginActivity activity;

    public final LoginResult loginResult;

    @Override
    public final void onCompleted(JSONObject jsonObject, GraphResponse response) {
        try {
            Intrinsics.checkNotNullExpressionValue(response, "response");
            // A missing "email" key throws JSONException. That shows the failure toast and skips
            // completeLogin.
            String string = response.getJSONObject().getString("email");
            Intrinsics.checkNotNullExpressionValue(string, "response.jsonObject.getString(\"email\")");
            AccessToken accessToken = this.loginResult.getAccessToken();
            Intrinsics.checkNotNullExpressionValue(accessToken, "account.accessToken");
            String str = accessToken.getToken();

            // The LoginRequest here is used only in the toast. completeLogin gets false regardless
            // of its contents.
            LoginRequest user = new LoginRequest(string, null, null, str);

            // 1 is Toast.LENGTH_LONG.
            Toast.makeText(this.activity, "Facebook Account: " + user, 1).show();

            LoginActivity.completeLogin(this.activity, false);
        } catch (JSONException e) {
            Toast.makeText(this.activity, "Cannot logged in with Facebook", 1).show();
        }
    }

    public FacebookProfileCallback(LoginActivity loginActivity, LoginResult loginResult) {
        this.activity = loginActivity;
        this.loginResult = loginResult;
    }
}
