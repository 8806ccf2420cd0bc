// Stand-in for Firebase Remote Config (not served here): the step that stores the remote config
// settings in the fetch metadata.
package la;

import com.google.firebase.remoteconfig.internal.c_2;

import java.util.concurrent.Callable;

public final class b_2 implements Callable<Void> {
    private final la.c_2 remoteConfig;
    private final h_2 settings;

    public b_2(la.c_2 remoteConfig, h_2 settings) {
        this.remoteConfig = remoteConfig;
        this.settings = settings;
    }

    @Override
    public Void call() {
        c_2 metadata = remoteConfig.metadata;
        synchronized (metadata.b) {
            metadata.a.edit().putLong("minimum_fetch_interval_in_seconds", settings.minimumFetchIntervalInSeconds).commit();
        }
        return null;
    }
}
