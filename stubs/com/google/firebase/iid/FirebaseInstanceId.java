// Stand-in for the instance id SDK's FirebaseInstanceId, written for this project (not the SDK):
// the id and token are random UUIDs made on this device the first time and kept in its
// SharedPreferences, so they stay the same across starts; no server is asked.
package com.google.firebase.iid;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public final class FirebaseInstanceId {
    private static FirebaseInstanceId instance;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) instance = new FirebaseInstanceId();
        return instance;
    }

    public synchronized Task<InstanceIdResult> getInstanceId() {
        SharedPreferences prefs = FirebaseApp.getInstance().getApplicationContext().getSharedPreferences("local_instance_id", 0);
        if (!prefs.contains("id")) {
            prefs.edit().putString("id", UUID.randomUUID().toString()).putString("token", UUID.randomUUID().toString()).apply();
        }
        return Tasks.forResult(new InstanceIdResult(prefs.getString("id", null), prefs.getString("token", null)));
    }
}
