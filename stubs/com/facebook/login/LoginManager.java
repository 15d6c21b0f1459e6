// Stand-in for the social login SDK's LoginManager, written for this project (not the SDK): there
// is no account on this machine unless a test's own call sets a profile with setTestProfile. A
// login answers the activity as the login screen would: on the main looper, the activity's
// onActivityResult gets request code 64206, RESULT_OK with the profile or RESULT_CANCELED without
// one; the activity forwards it to its CallbackManager, which calls onSuccess or onCancel.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.UUID;

public class LoginManager {
    public static final int REQUEST_CODE = 64206;
    private static final String EXTRA_PROFILE = "profile";
    private static final String EXTRA_TOKEN = "token";
    private static LoginManager instance;
    private static JSONObject testProfile;

    public static synchronized LoginManager getInstance() {
        if (instance == null) instance = new LoginManager();
        return instance;
    }

    /** Test hook: the profile (email, first_name, last_name, id) the next login signs in as; null for none. */
    public static void setTestProfile(JSONObject profile) {
        testProfile = profile;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManager.Impl) callbackManager).register(REQUEST_CODE, (resultCode, data) -> {
            String profile = data != null ? data.getStringExtra(EXTRA_PROFILE) : null;
            if (resultCode != Activity.RESULT_OK || profile == null) {
                callback.onCancel();
                return true;
            }
            try {
                callback.onSuccess(new LoginResult(new AccessToken(data.getStringExtra(EXTRA_TOKEN), new JSONObject(profile))));
            } catch (JSONException e) {
                callback.onError(new FacebookException(e.getMessage()));
            }
            return true;
        });
    }

    /**
     * Permissions are ignored here; the SDK requests them and puts the granted and declined sets
     * in its LoginResult.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        JSONObject profile = testProfile;
        Intent data = new Intent();
        if (profile != null) data.putExtra(EXTRA_PROFILE, profile.toString()).putExtra(EXTRA_TOKEN, UUID.randomUUID().toString());
        int resultCode = profile != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                // Calls the activity's protected onActivityResult by reflection, where the SDK
                // starts a login activity and the framework delivers its result.
                Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                onActivityResult.setAccessible(true);
                onActivityResult.invoke(activity, REQUEST_CODE, resultCode, data);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
