// Stand-in for the push notification SDK's OSNotificationPayload (3.x API), written for this
// project (not the SDK).
package com.onesignal;

public class OSNotificationPayload {
    public String title;
    public String body;

    OSNotificationPayload(String title, String body) {
        this.title = title;
        this.body = body;
    }
}
