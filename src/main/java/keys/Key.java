/*
 * Value key made of two points and an optional candidate marker, so it can be used in hash-based
 * collections. Equality compares all three fields with null-safe checks, and the hash XORs their
 * hash codes, with each null counting as 0.
 */
package keys;

import pattern.Candidate;
import pattern.Point;

public final class Key {
    public final Point start, end;
    public final Candidate marker;

    public String toString() {
        return new StringBuilder().append("[ ").append(start)
                .append(" , ").append(end)
                .append(" : ").append(marker == null ? "null" : marker.id)
                .append(" ]").toString();
    }

    public Key(Point start, Point end, Candidate marker) {
        this.start  = start;
        this.end    = end;
        this.marker = marker;
    }

    /**
     * Two nulls are equal, and a null never equals a non-null value.
     */
    public static boolean equalsNullSafe(Object a, Object b) {
        if (a == null) return (b == null);
        return a.equals(b);
    }
    public static int hashOrZero(Object a) {
        return (a == null ? 0 : a.hashCode());
    }

    public final boolean equals(Object other) {
        if (!(other instanceof Key))
            return false;
        Key t = (Key)other;
        return equalsNullSafe(this.start,  t.start) &&
                equalsNullSafe(this.end,    t.end)   &&
                equalsNullSafe(this.marker, t.marker);
    }
    /**
     * Because XOR is symmetric, keys with start and end swapped share a hash while staying
     * unequal.
     */
    public final int hashCode() {
        return hashOrZero(start) ^
                hashOrZero(end)   ^
                hashOrZero(marker);
    }
}
