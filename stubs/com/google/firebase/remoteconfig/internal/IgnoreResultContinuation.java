// Stand-in for Firebase Remote Config (not served here): ends the setting of defaults, and a
// fetch, with no result, so activation follows.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class IgnoreResultContinuation implements SuccessContinuation<ConfigContainer, Void> {
    public static final IgnoreResultContinuation INSTANCE = new IgnoreResultContinuation();

    @Override
    public Task<Void> then(ConfigContainer defaults) {
        return Tasks.forResult(null);
    }
}
