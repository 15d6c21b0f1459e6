// Stand-in for the push notification SDK's OneSignal (3.x API), written for this project (not the
// SDK): no push service here. Tags and e-mail are kept in memory (getSentTags, getSentEmail);
// notifications reach the handlers set at init only through the test hooks deliverNotification
// (the received handler) and openNotification (the opened handler).
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class OneSignal {
    public enum OSInFocusDisplayOption {None, InAppAlert, Notification}

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public static final class Builder {
        private OSInFocusDisplayOption displayOption = OSInFocusDisplayOption.InAppAlert;
        private NotificationOpenedHandler openedHandler;
        private NotificationReceivedHandler receivedHandler;
        private boolean unsubscribeWhenNotificationsAreDisabled;

        private Builder() {
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            displayOption = option;
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            openedHandler = handler;
            return this;
        }

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            receivedHandler = handler;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            unsubscribeWhenNotificationsAreDisabled = unsubscribe;
            return this;
        }

        public void init() {
            synchronized (OneSignal.class) {
                // Only the two handlers are read later; the display option and the unsubscribe
                // flag change nothing here, unlike the SDK.
                initialized = this;
            }
        }
    }

    private static Builder initialized;
    private static final Map<String, String> tags = new HashMap<>();
    private static String email;

    private OneSignal() {
    }

    public static Builder startInit(Context context) {
        // The context is not used here, where the SDK keeps it to start its service at init.
        return new Builder();
    }

    public static synchronized void sendTags(JSONObject keyValues) {
        for (Iterator<String> keys = keyValues.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // An empty value is stored as "" here, where OneSignal deletes that tag.
            tags.put(key, keyValues.optString(key));
        }
    }

    public static synchronized void setEmail(String address) {
        email = address;
    }

    /** Test hook: the tags sent so far. */
    public static synchronized Map<String, String> getSentTags() {
        return Collections.unmodifiableMap(new HashMap<>(tags));
    }

    /** Test hook: the e-mail set last, or null. */
    public static synchronized String getSentEmail() {
        return email;
    }

    /** Test hook: a notification arrives; returns false when no received handler was set at init. */
    public static boolean deliverNotification(String title, String body) {
        NotificationReceivedHandler handler;
        synchronized (OneSignal.class) {
            handler = initialized != null ? initialized.receivedHandler : null;
        }
        if (handler == null) return false;
        handler.notificationReceived(new OSNotification(new OSNotificationPayload(title, body)));
        return true;
    }

    /** Test hook: the user opens a notification; returns false when no opened handler was set at init. */
    public static boolean openNotification(String title, String body) {
        NotificationOpenedHandler handler;
        synchronized (OneSignal.class) {
            handler = initialized != null ? initialized.openedHandler : null;
        }
        if (handler == null) return false;
        handler.notificationOpened(new OSNotificationOpenResult(new OSNotification(new OSNotificationPayload(title, body))));
        return true;
    }
}
