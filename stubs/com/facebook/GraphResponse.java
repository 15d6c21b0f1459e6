// Stand-in for the social login SDK's GraphResponse, written for this project (not the SDK).
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    /**
     * No getError here, unlike the SDK.
     */
    private final JSONObject jsonObject;

    GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }
}
