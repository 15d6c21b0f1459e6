package app.auth;

import android.widget.Toast;

import d.g.a;
import d.g.m0.w_2;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.LoginRequest;

import ro.cydabex.LoginActivity;

public final class FacebookProfileCallback implements d.g.s_2.e_2 {
    public final LoginActivity activity;

    public final w_2 loginResult;

    @Override
    public final void a(JSONObject jsonObject, d.g.w_2 response) {
        try {
            q.y.c.j_2.d(response, "response");
            // A missing "email" key throws JSONException. That shows the failure toast and skips
            // completeLogin.
            String string = response.b.getString("email");
            q.y.c.j_2.d(string, "response.jsonObject.getString(\"email\")");
            a accessToken = this.loginResult.a;
            q.y.c.j_2.d(accessToken, "account.accessToken");
            String str = accessToken.j;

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

    public FacebookProfileCallback(LoginActivity loginActivity, w_2 loginResult) {
        this.activity = loginActivity;
        this.loginResult = loginResult;
    }
}
