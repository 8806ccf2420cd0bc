// Stand-in for Firebase Analytics (not served here): one instance per application. There is no
// analytics server here: each logged event's parameters are kept in order and written to the log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private final Context context;
    public final List<Bundle> events = new ArrayList<>();

    private FirebaseAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new FirebaseAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    /** Logs an event with these parameters. */
    public synchronized void logEvent(Bundle params) {
        events.add(new Bundle(params));
        Log.i("FirebaseAnalytics", "Logging event: " + params);
    }

    /** Event parameter names. */
    public static final class Param {
        public static final String ITEM_NAME = "item_name";
    }
}
