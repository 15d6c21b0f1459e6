// Stand-in for the push notification SDK's OSNotification (3.x API), written for this project (not
// the SDK).
package com.onesignal;

public class OSNotification {
    public OSNotificationPayload payload;

    OSNotification(OSNotificationPayload payload) {
        this.payload = payload;
    }
}
