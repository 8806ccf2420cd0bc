// Declarations only: stand-in for an AppLovin player type (not served here) that the merged
// listener classes in com.applovin.exoplayer2.a name. It holds no player code.
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.c.e_2;
import com.applovin.exoplayer2.l.m_2;

/** The static event handlers that the merged classes' invoke calls reach. Each just returns. */
public final class a_2 {
    public static void K(b_2.a_2 eventTime, Exception error, b_2 listener) {
    }

    public static void c(b_2.a_2 eventTime, String value, b_2 listener) {
    }

    public static void o(b_2.a_2 eventTime, Exception error, b_2 listener) {
    }

    public static void s(b_2.a_2 eventTime, e_2 decoderCounters, b_2 listener) {
    }

    public static void i0(b_2 listener, m_2 flags) {
    }

    public static void T(b_2.a_2 eventTime, Exception error, b_2 listener) {
    }

    public static void u(b_2.a_2 eventTime, an.a_2 playerError, b_2 listener) {
    }

    public static void j0(b_2.a_2 eventTime, e_2 decoderCounters, b_2 listener) {
    }

    public static void h(b_2.a_2 eventTime, b_2 listener) {
    }

    public static void q(b_2.a_2 eventTime, b_2 listener) {
    }
}
