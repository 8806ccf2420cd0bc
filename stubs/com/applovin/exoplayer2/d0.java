// Stand-in for Firebase Remote Config (not served here; the compiled app keeps this continuation
// under an AppLovin player class name): l ends a fetch with no result, so activation follows.
package com.applovin.exoplayer2;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import ma.ConfigContainer;

public final class d0 implements SuccessContinuation<ConfigContainer, Void> {
    public static final d0 l = new d0();

    @Override
    public Task<Void> then(ConfigContainer fetched) {
        return Tasks.forResult(null);
    }
}
