// Stand-in for Firebase Remote Config (not served here): the fetch metadata (ConfigMetadataClient):
// settings and the last fetch's status and time, in SharedPreferences, written under its lock.
package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

public final class ConfigMetadataClient {
    public final SharedPreferences preferences;
    public final Object lock = new Object();

    public ConfigMetadataClient(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
