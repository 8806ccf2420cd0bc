// Stand-in for Firebase Remote Config (not served here): a cache of one set of remote config
// values (ConfigCacheClient), kept in memory: b() gets it, c(container) puts it.
package ma;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ConfigCacheClient {
    private ConfigContainer container;

    public synchronized Task<ConfigContainer> b() {
        return Tasks.forResult(container);
    }

    public synchronized Task<ConfigContainer> c(ConfigContainer container) {
        this.container = container;
        return Tasks.forResult(container);
    }

    /** The values held now, or null. */
    public synchronized ConfigContainer current() {
        return container;
    }
}
