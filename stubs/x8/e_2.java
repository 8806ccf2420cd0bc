// Stand-in for Firebase (not served here): the Firebase app (FirebaseApp). The default app is made
// by com.google.firebase.provider.FirebaseInitProvider when the process starts, and hands out its
// components, each made once: remote config (la.j_2) and messaging.
package x8;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;
import java.util.Map;

import la.j_2;

public final class e_2 {
    private static e_2 defaultApp;

    public final Context context;
    private final Map<Class<?>, Object> components = new HashMap<>();

    private e_2(Context context) {
        this.context = context;
    }

    /** Makes the default app for this process, on the application context. */
    public static synchronized e_2 initializeApp(Context context) {
        defaultApp = new e_2(context.getApplicationContext());
        return defaultApp;
    }

    /** getInstance: the default app. */
    public static synchronized e_2 c() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return defaultApp;
    }

    /** get: the app's component of this type. */
    public synchronized <T> T b(Class<T> type) {
        Object component = components.get(type);
        if (component == null) {
            if (type == j_2.class) {
                component = new j_2(context);
            } else if (type == FirebaseMessaging.class) {
                component = new FirebaseMessaging(context);
            } else {
                throw new IllegalArgumentException("No Firebase component of type " + type.getName());
            }
            components.put(type, component);
        }
        return type.cast(component);
    }
}
