// Stand-in for Firebase Remote Config (not served here): the fetch metadata (ConfigMetadataClient):
// settings and the last fetch's status and time, in SharedPreferences a, written under lock b.
package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

public final class c_2 {
    public final SharedPreferences a;
    public final Object b = new Object();

    public c_2(SharedPreferences preferences) {
        this.a = preferences;
    }
}
