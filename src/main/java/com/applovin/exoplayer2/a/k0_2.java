/*
 * Stateless callback available as three shared instances that differ only in kind: fromBundle
 * rebuilds a g_2 from a Bundle, and invoke passes the listener and payload to a_2.i0 whatever the
 * kind.
 */
package com.applovin.exoplayer2.a;

import android.os.Bundle;

import com.applovin.exoplayer2.ba_2;
import com.applovin.exoplayer2.g_2;
import com.applovin.exoplayer2.l.m_2;
import com.applovin.exoplayer2.l.p_2;
import com.applovin.exoplayer2.o_2;

public final class k0_2 implements p_2.b_2, g_2.a_2 {
    public static final k0_2 d = new k0_2(0);
    public static final k0_2 e = new k0_2(1);
    public static final k0_2 f = new k0_2(2);
    public final int c;

    public k0_2(int kind) {
        this.c = kind;
    }

    @Override // com.applovin.exoplayer2.g_2.a_2
    public final g_2 fromBundle(Bundle bundle) {
        // Kind 1 uses ba_2.a_2.b, while kinds 0 and 2, the instances d and f, both fall to o_2.b
        // and so restore a Bundle in the same way.
        switch (this.c) {
            case 1:
                return ba_2.a_2.b(bundle);
            default:
                return o_2.b(bundle);
        }
    }

    @Override // com.applovin.exoplayer2.l.p_2.b_2
    public final void invoke(Object obj, m_2 payload) {
        a_2.i0((b_2) obj, payload);
    }
}
