// Local replacement of the Firebase Remote Config server (not reachable here): it answers fetches
// with the values last published. It publishes none unless a test or run calls publish.
package com.google.firebase.remoteconfig;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LocalRemoteConfigServer {
    private static Map<String, String> published = new LinkedHashMap<>();

    private LocalRemoteConfigServer() {
    }

    /** Publishes these values; they replace all values published before. */
    public static synchronized void publish(Map<String, String> values) {
        published = new LinkedHashMap<>(values);
    }

    /** Answers a fetch made with these request headers: the published values. */
    public static synchronized Map<String, String> fetch(Map<String, String> headers) {
        Log.d("LocalRemoteConfigServer", "fetch " + headers + ": " + published.size() + " values");
        return new LinkedHashMap<>(published);
    }
}
