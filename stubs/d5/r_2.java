// Stand-in for Firebase Remote Config (not served here): the continuation after a fetch that
// activates the fetched values (la.c_2.activate).
package d5;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

import la.c_2;

public final class r_2 implements SuccessContinuation<Void, Boolean> {
    private final c_2 remoteConfig;

    public r_2(c_2 remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @Override
    public Task<Boolean> then(Void unused) {
        return remoteConfig.activate();
    }
}
