// Stand-in for Firebase Remote Config (not served here): reads parameters from the activated
// values, then the defaults (ConfigGetParameterHandler); listeners registered here are told of the
// activated values on its executor.
package com.google.firebase.remoteconfig.internal;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

public final class ConfigParameterHandler {
    public final Executor executor;
    public final ConfigCacheClient activatedCache;
    public final ConfigCacheClient defaultsCache;
    public final Set<ConfigListener> listeners = new HashSet<>();

    public ConfigParameterHandler(Executor executor, ConfigCacheClient activatedCache, ConfigCacheClient defaultsCache) {
        this.executor = executor;
        this.activatedCache = activatedCache;
        this.defaultsCache = defaultsCache;
    }

    /** The values the cache holds, or null. */
    public static ConfigContainer getConfigsFromCache(ConfigCacheClient cache) {
        return cache.current();
    }
}
