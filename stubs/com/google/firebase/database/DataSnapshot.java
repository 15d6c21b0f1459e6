// Stand-in for the realtime database SDK's DataSnapshot, written for this project (not the SDK):
// getValue(Class) maps the tree under the path onto the class by a Gson round trip (fields by
// name or @SerializedName).
package com.google.firebase.database;

import com.google.gson.Gson;

public class DataSnapshot {
    private static final Gson GSON = new Gson();
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public <T> T getValue(Class<T> valueType) {
        // The real SDK maps values with its own class mapper (getters, public fields,
        // @PropertyName), not Gson.
        return value == null ? null : GSON.fromJson(GSON.toJsonTree(value), valueType);
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + value + " }";
    }
}
