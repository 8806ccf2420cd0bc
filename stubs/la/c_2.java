// Stand-in for Firebase Remote Config (not served here): the remote config (FirebaseRemoteConfig).
// It holds three caches of values (defaults f, fetched, activated), the fetch handler g, which
// fetches from com.google.firebase.remoteconfig.LocalRemoteConfigServer, and the parameter handler
// h, which reads the activated and default values. Its tasks run on the calling thread (c).
package la;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.b_2;

import java.util.concurrent.Executor;

import ma.ConfigCacheClient;
import ma.ConfigContainer;
import ma.ConfigParameterHandler;

public final class c_2 {
    public final Context a;
    public final Executor c;
    public final ConfigCacheClient f;
    public final b_2 g;
    public final ConfigParameterHandler h;
    public final ConfigCacheClient fetchedCache;
    public final ConfigCacheClient activatedCache;
    public final com.google.firebase.remoteconfig.internal.c_2 metadata;

    public c_2(Context context) {
        this.a = context;
        this.c = f9.q.INSTANCE;
        this.f = new ConfigCacheClient();
        this.fetchedCache = new ConfigCacheClient();
        this.activatedCache = new ConfigCacheClient();
        this.metadata = new com.google.firebase.remoteconfig.internal.c_2(
                context.getSharedPreferences("frc_firebase_settings", Context.MODE_PRIVATE));
        this.g = new b_2(c, fetchedCache, metadata);
        this.h = new ConfigParameterHandler(c, activatedCache, f);
    }

    /**
     * Moves the fetched values into the activated cache. Answers true when they differ from the
     * values activated before, false when they are the same or nothing was fetched.
     */
    public Task<Boolean> activate() {
        ConfigContainer fetched = fetchedCache.current();
        if (fetched == null) {
            return Tasks.forResult(false);
        }
        ConfigContainer activated = activatedCache.current();
        boolean changed = activated == null || !fetched.configs.toString().equals(activated.configs.toString());
        activatedCache.c(fetched);
        fetchedCache.c(null);
        return Tasks.forResult(changed);
    }
}
