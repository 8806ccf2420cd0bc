// Declarations only: stand-in for an AppLovin player type (not served here) that the merged
// listener classes in com.applovin.exoplayer2.a name. It holds no player code.
package com.applovin.exoplayer2;

/** The player, with its error (a_2) and position info (e_2) types. */
public interface an {
    final class a_2 {
    }

    final class e_2 {
    }
}
