/*
 * Receives the Facebook profile request's result and shows the login result in a toast. When
 * email, first_name and last_name are all present, it opens the second registration step with
 * them.
 */
package app.ui.handlers;

import android.widget.Toast;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;

import org.json.JSONException;
import org.json.JSONObject;

import ro.cydabex.student.activities.Register1Activity;
import ro.cydabex.student.data.User;

/**
 * Builds a registration User from the profile JSON, then hands it to
 * Register1Activity.
 */
public final class FacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback {
    public final Register1Activity activity;
    public final LoginResult loginResult;

    public FacebookProfileCallback(Register1Activity register1Activity, LoginResult result) {
        this.activity = register1Activity;
        this.loginResult = result;
    }

    @Override
    public final void onCompleted(JSONObject object, GraphResponse response) {
        try {
            Toast.makeText(this.activity, "Facebook Account: " + this.loginResult, Toast.LENGTH_LONG).show();
            // The fields are read from response.getJSONObject(), not from the object parameter.
            JSONObject facebookProfile = response.getJSONObject();
            // getString throws JSONException for a missing key, so if any of the three fields is
            // absent, openRegister2 is skipped and the error toast shows instead.
            String email = facebookProfile.getString("email");
            User user = new User(email, null);
            user.setFirstName(facebookProfile.getString("first_name"));
            user.setLastName(facebookProfile.getString("last_name"));
            this.activity.openRegister2(user);
        } catch (JSONException unused) {
            Toast.makeText(this.activity, "Cannot logged in with Facebook", Toast.LENGTH_LONG).show();
        }
    }
}
