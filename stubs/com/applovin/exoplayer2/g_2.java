// Declarations only: stand-in for an AppLovin player type (not served here) that the merged
// listener classes in com.applovin.exoplayer2.a name. It holds no player code.
package com.applovin.exoplayer2;

import android.os.Bundle;

/** A value that is read back from a Bundle through its a_2. */
public interface g_2 {
    interface a_2 {
        g_2 fromBundle(Bundle bundle);
    }
}
