// Stand-in for Firebase Remote Config (not served here): the remote config (FirebaseRemoteConfig).
// It holds three caches of values (defaults, fetched, activated), the fetch handler, which fetches
// from com.google.firebase.remoteconfig.LocalRemoteConfigServer, and the parameter handler, which
// reads the activated and default values. Its tasks run on the calling thread (executor).
package com.google.firebase.remoteconfig;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.concurrent.DirectExecutor;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigMetadataClient;
import com.google.firebase.remoteconfig.internal.ConfigParameterHandler;

import java.util.concurrent.Executor;

public final class FirebaseRemoteConfig {
    public final Context context;
    public final Executor executor;
    public final ConfigCacheClient defaultConfigsCache;
    public final ConfigFetchHandler fetchHandler;
    public final ConfigParameterHandler getHandler;
    public final ConfigCacheClient fetchedConfigsCache;
    public final ConfigCacheClient activatedConfigsCache;
    public final ConfigMetadataClient metadataClient;

    public FirebaseRemoteConfig(Context context) {
        this.context = context;
        this.executor = DirectExecutor.INSTANCE;
        this.defaultConfigsCache = new ConfigCacheClient();
        this.fetchedConfigsCache = new ConfigCacheClient();
        this.activatedConfigsCache = new ConfigCacheClient();
        this.metadataClient = new ConfigMetadataClient(
                context.getSharedPreferences("frc_firebase_settings", Context.MODE_PRIVATE));
        this.fetchHandler = new ConfigFetchHandler(executor, fetchedConfigsCache, metadataClient);
        this.getHandler = new ConfigParameterHandler(executor, activatedConfigsCache, defaultConfigsCache);
    }

    /**
     * Moves the fetched values into the activated cache. Answers true when they differ from the
     * values activated before, false when they are the same or nothing was fetched.
     */
    public Task<Boolean> activate() {
        ConfigContainer fetched = fetchedConfigsCache.current();
        if (fetched == null) {
            return Tasks.forResult(false);
        }
        ConfigContainer activated = activatedConfigsCache.current();
        boolean changed = activated == null || !fetched.configs.toString().equals(activated.configs.toString());
        activatedConfigsCache.put(fetched);
        fetchedConfigsCache.put(null);
        return Tasks.forResult(changed);
    }
}
