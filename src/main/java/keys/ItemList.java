/*
 * Holds its own copy of a list of entries plus a count and a dirty flag. Equality and hashing use
 * only the entries and the flag, so two instances that differ just in count compare equal.
 */
package keys;

import java.util.ArrayList;
import java.util.List;

public final class ItemList {
    public final ArrayList  entries;
    public final int        count;
    public final boolean    dirty;

    public final boolean equals(Object other) {
        if (!(other instanceof ItemList))
            return false;
        ItemList t = (ItemList)other;
        return (this.entries.equals(t.entries)
                && this.dirty == t.dirty);
    }

    public ItemList(List entries, int count) {
        // Copying into a new ArrayList keeps later changes to the caller's list out of this
        // object.
        this.entries = new ArrayList(entries);
        this.count = count;
        this.dirty = false;
    }

    public final int hashCode() {
        return (entries.hashCode() ^ (new Boolean(dirty)).hashCode());
    }

    public final String toString() {
        return new StringBuilder()
                .append("{ ")
                .append(entries)
                .append(" }")
                .toString();
    }
}
