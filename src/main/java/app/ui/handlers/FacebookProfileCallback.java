package app.ui.handlers;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import ro.cydabex.student.activities.Register1Activity;
import ro.cydabex.student.data.User;

/**
 * Builds a registration User from the profile JSON and the login result's token, then hands it to
 * Register1Activity.
 */
public final class FacebookProfileCallback implements d.g.s_2.e_2 {
    public final Register1Activity activity;
    public final d.g.m0.w_2 loginResult;

    public FacebookProfileCallback(Register1Activity register1Activity, d.g.m0.w_2 result) {
        this.activity = register1Activity;
        this.loginResult = result;
    }

    @Override
    public final void a(JSONObject jSONObject, d.g.w_2 response) {
        try {
            Toast.makeText(this.activity, "Facebook Account: " + this.loginResult, 1).show();
            JSONObject facebookProfile = response.b;
            // getString throws JSONException when email, first_name or last_name is missing. That
            // shows the error toast instead of proceeding.
            String string = facebookProfile.getString("email");
            d.g.a accessToken = this.loginResult.a;
            User user = new User(string, null, null, accessToken.j, facebookProfile.getString("first_name"), facebookProfile.getString("last_name"), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 33554368, null);
            Register1Activity.proceedWithUser(this.activity, user);
        } catch (JSONException unused) {
            Toast.makeText(this.activity, "Cannot logged in with Facebook", 1).show();
        }
    }
}
