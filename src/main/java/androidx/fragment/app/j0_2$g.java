/*
 * Stores a captured q; calling e throws NullPointerException if it is null, otherwise does
 * nothing.
 */
package androidx.fragment.app;

import java.util.Objects;

public final class j0_2$g implements n0_2 {
    public final q val$c;

    public j0_2$g(q captured) {
        this.val$c = captured;
    }

    @Override
    public final void e() {
        Objects.requireNonNull(val$c);
    }
}
