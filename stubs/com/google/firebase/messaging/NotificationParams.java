// Stand-in for Firebase Cloud Messaging (not served here): the notification fields of a message
// Bundle (NotificationParams), kept under "gcm.notification.<field>" (title, body, image, sound).
package com.google.firebase.messaging;

import android.os.Bundle;

public final class NotificationParams {
    private static final String PREFIX = "gcm.notification.";

    private final Bundle message;

    public NotificationParams(Bundle message) {
        this.message = message;
    }

    /** Whether the message Bundle carries notification fields. */
    public static boolean isNotification(Bundle message) {
        for (String key : message.keySet()) {
            if (key.startsWith(PREFIX)) {
                return true;
            }
        }
        return false;
    }

    /** A notification field, or null. */
    public String get(String field) {
        return message.getString(PREFIX + field);
    }
}
