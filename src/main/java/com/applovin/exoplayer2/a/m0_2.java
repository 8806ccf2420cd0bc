/*
 * Captures a target and a payload, and when a listener is invoked forwards them with it to one of
 * three a_2 methods picked by kind.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.c.e_2;
import com.applovin.exoplayer2.l.p_2;

public final class m0_2 implements p_2.a_2 {
    public final int c;
    public final Object d;
    public final Object e;

    public m0_2(Object target, Object payload, int kind) {
        this.c = kind;
        this.d = target;
        this.e = payload;
    }

    @Override // com.applovin.exoplayer2.l.p_2.a_2
    public final void invoke(Object obj) {
        // The payload is cast to Exception for kind 0, an.a_2 for kind 1 and e_2 for every other
        // kind.
        switch (this.c) {
            case 0:
                a_2.T((b_2.a_2) d, (Exception) e, (b_2) obj);
                return;
            case 1:
                a_2.u((b_2.a_2) d, (an.a_2) e, (b_2) obj);
                return;
            default:
                a_2.j0((b_2.a_2) d, (e_2) e, (b_2) obj);
                return;
        }
    }
}
