// Stand-in for Firebase Cloud Messaging (not served here): the notification fields of a message
// Bundle (NotificationParams), kept under "gcm.notification.<field>" (title, body, image, sound).
package ia;

import android.os.Bundle;

public final class x_2 {
    private static final String PREFIX = "gcm.notification.";

    private final Bundle message;

    public x_2(Bundle message) {
        this.message = message;
    }

    /** Whether the message Bundle carries notification fields. */
    public static boolean l(Bundle message) {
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
