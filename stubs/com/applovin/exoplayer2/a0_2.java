// Stand-in for Firebase Remote Config (not served here; the compiled app keeps this continuation
// under an AppLovin player class name): j ends the setting of defaults, and a fetch, with no result,
// so activation follows.
package com.applovin.exoplayer2;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import ma.ConfigContainer;

public final class a0_2 implements SuccessContinuation<ConfigContainer, Void> {
    public static final a0_2 j = new a0_2();

    @Override
    public Task<Void> then(ConfigContainer defaults) {
        return Tasks.forResult(null);
    }
}
