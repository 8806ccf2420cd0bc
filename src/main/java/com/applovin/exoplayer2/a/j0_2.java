/*
 * Captures an event time and a payload, and when a listener is invoked passes all three to one of
 * two a_2 methods, chosen by kind.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.c.e_2;
import com.applovin.exoplayer2.l.p_2;

public final class j0_2 implements p_2.a_2 {
    public final int c;
    public final b_2.a_2 d;
    public final Object e;

    public j0_2(b_2.a_2 eventTime, Object payload, int kind) {
        this.c = kind;
        this.d = eventTime;
        this.e = payload;
    }

    @Override // com.applovin.exoplayer2.l.p_2.a_2
    public final void invoke(Object obj) {
        // Kind 0 casts the payload to Exception for a_2.o, and any other kind casts it to e_2 for
        // a_2.s.
        switch (this.c) {
            case 0:
                a_2.o(this.d, (Exception) this.e, (b_2) obj);
                return;
            default:
                a_2.s(this.d, (e_2) this.e, (b_2) obj);
                return;
        }
    }
}
