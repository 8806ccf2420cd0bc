// Stand-in for Firebase Cloud Messaging (not served here): a received message (RemoteMessage),
// built from the message Bundle. Its data entries and notification are filled from the Bundle by
// the reader when first needed; the notification fields are read through NotificationParams.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Map;

public final class RemoteMessage {
    public final Bundle bundle;
    public Map<String, String> data;
    public Notification notification;

    public RemoteMessage(Bundle message) {
        this.bundle = message;
    }

    /** The notification of a message. */
    public static final class Notification {
        public final String title;
        public final String body;
        public final String imageUrl;
        public final String sound;

        public Notification(NotificationParams params) {
            this.title = params.get("title");
            this.body = params.get("body");
            this.imageUrl = params.get("image");
            this.sound = params.get("sound");
        }
    }
}
