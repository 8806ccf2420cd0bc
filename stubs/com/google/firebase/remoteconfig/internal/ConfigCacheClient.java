// Stand-in for Firebase Remote Config (not served here): a cache of one set of remote config
// values (ConfigCacheClient), kept in memory.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ConfigCacheClient {
    private ConfigContainer container;

    public synchronized Task<ConfigContainer> get() {
        return Tasks.forResult(container);
    }

    public synchronized Task<ConfigContainer> put(ConfigContainer container) {
        this.container = container;
        return Tasks.forResult(container);
    }

    /** The values held now, or null. */
    public synchronized ConfigContainer current() {
        return container;
    }
}
