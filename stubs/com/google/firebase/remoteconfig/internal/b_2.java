// Stand-in for Firebase Remote Config (not served here): the fetch handler (ConfigFetchHandler):
// its executor c, the fetched values' cache e, the fetch metadata g and the custom request headers
// h. The fetch itself is ma.g_2.
package com.google.firebase.remoteconfig.internal;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import ma.ConfigCacheClient;

public final class b_2 {
    /** The minimum fetch interval when none is set: 12 hours, in seconds. */
    public static final long i = 12 * 60 * 60;
    /** Back-off durations in minutes after repeated failed fetches. */
    public static final int[] j = {2, 4, 8, 16, 32, 64, 128, 256};

    public final Executor c;
    public final ConfigCacheClient e;
    public final c_2 g;
    public final Map<String, String> h = new HashMap<>();

    public b_2(Executor executor, ConfigCacheClient fetchedCache, c_2 metadata) {
        this.c = executor;
        this.e = fetchedCache;
        this.g = metadata;
    }
}
