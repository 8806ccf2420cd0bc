// Declarations only: stand-in for an AppLovin player type (not served here) that the merged
// listener classes in com.applovin.exoplayer2.a name. It holds no player code.
package com.applovin.exoplayer2.c;

/** A decoder output buffer, with the interface that releases one (a_2). */
public class i_2 {
    public interface a_2 {
        void releaseOutputBuffer(i_2 buffer);
    }
}
