// Declarations only: stand-in for an AppLovin player type (not served here) that the merged
// listener classes in com.applovin.exoplayer2.a name. It holds no player code.
package com.applovin.exoplayer2;

import android.os.Bundle;

public final class o_2 implements g_2 {
    public static o_2 b(Bundle bundle) {
        return new o_2();
    }
}
