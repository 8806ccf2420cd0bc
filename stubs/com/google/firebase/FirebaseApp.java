// Stand-in for Firebase (not served here): the Firebase app (FirebaseApp). The default app is made
// by com.google.firebase.provider.FirebaseInitProvider when the process starts, and hands out its
// components, each made once: remote config (RemoteConfigComponent) and messaging.
package com.google.firebase;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.RemoteConfigComponent;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseApp {
    private static FirebaseApp defaultApp;

    public final Context context;
    private final Map<Class<?>, Object> components = new HashMap<>();

    private FirebaseApp(Context context) {
        this.context = context;
    }

    /** Makes the default app for this process, on the application context. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        defaultApp = new FirebaseApp(context.getApplicationContext());
        return defaultApp;
    }

    /** The default app. */
    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return defaultApp;
    }

    /** The app's component of this type. */
    public synchronized <T> T get(Class<T> type) {
        Object component = components.get(type);
        if (component == null) {
            if (type == RemoteConfigComponent.class) {
                component = new RemoteConfigComponent(context);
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
