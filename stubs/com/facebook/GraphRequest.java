// Stand-in for the social login SDK's GraphRequest, written for this project (not the SDK): only
// the "me" request, answered on the main looper with the profile the signed-in test account
// holds, cut to the comma-separated "fields" parameter when one is given.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public Bundle getParameters() {
        return parameters;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Returns nothing here, unlike the SDK's GraphRequestAsyncTask; nothing is sent, and with no
     * fields the whole profile comes back rather than the API's default id and name.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject me = null;
            if (accessToken != null) {
                try {
                    me = new JSONObject(accessToken.profile.toString());
                    String fields = parameters.getString("fields");
                    if (fields != null) {
                        String wanted = "," + fields.replace(" ", "") + ",";
                        for (Iterator<String> keys = accessToken.profile.keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            if (!wanted.contains("," + key + ",")) me.remove(key);
                        }
                    }
                } catch (JSONException e) {
                    me = null;
                }
            }
            // With no token or unreadable JSON, the callback gets a null object and a response
            // with no error, where the SDK reports a request error.
            if (callback != null) callback.onCompleted(me, new GraphResponse(me));
        });
    }
}
