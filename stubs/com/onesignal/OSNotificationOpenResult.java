// Stand-in for the push notification SDK's OSNotificationOpenResult (3.x API), written for this
// project (not the SDK).
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification;

    OSNotificationOpenResult(OSNotification notification) {
        this.notification = notification;
    }
}
