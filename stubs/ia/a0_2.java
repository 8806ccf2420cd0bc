// Stand-in for Firebase Cloud Messaging (not served here): a received message (RemoteMessage),
// built from the message Bundle c. Its data entries (d) and notification (e) are filled from c by
// the reader when first needed; the notification fields are read through ia.x_2.
package ia;

import android.os.Bundle;

import java.util.Map;

public final class a0_2 {
    public final Bundle c;
    public Map<String, String> d;
    public a_2 e;

    public a0_2(Bundle message) {
        this.c = message;
    }

    /** The notification of a message: a title, b body, c image URL, d sound. */
    public static final class a_2 {
        public final String a;
        public final String b;
        public final String c;
        public final String d;

        public a_2(x_2 params) {
            this.a = params.get("title");
            this.b = params.get("body");
            this.c = params.get("image");
            this.d = params.get("sound");
        }
    }
}
