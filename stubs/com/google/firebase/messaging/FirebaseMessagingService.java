// Stand-in for the messaging SDK's FirebaseMessagingService, written for this project (not the
// SDK): a plain Service; no push arrives here, so onMessageReceived and onNewToken run only when a
// test calls them.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
