// Declarations only: stand-in for an AppLovin player type (not served here) that the merged
// listener classes in com.applovin.exoplayer2.a name. It holds no player code.
package com.applovin.exoplayer2.a;

/** The player's event listener, with its event time (a_2) and event batch (b_3). */
public interface b_2 {
    final class a_2 {
    }

    final class b_3 {
    }
}
