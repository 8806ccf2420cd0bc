/*
 * Tests equals, hashCode and toString of Point, Candidate, Key and ItemList. A Point compares by
 * ordered coordinates but hashes to the same value when x and y are swapped. A Candidate compares
 * by id alone. A Key compares its three parts in order and accepts nulls. An ItemList compares its
 * entries and not its count, and takes its entries when it is built.
 */
package keys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import pattern.Candidate;
import pattern.Point;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ValueClassesTest {
    @Test
    public void pointAndCandidateEquality() {
        Point p12 = new Point(1, 2);
        assertEquals(new Point(1, 2), p12);
        assertNotEquals(new Point(2, 1), p12);
        // Order matters for equality but not for the hash, so (2,1) and (1,2) share a hash code.
        assertEquals(new Point(2, 1).hashCode(), p12.hashCode());
        assertFalse(p12.equals("1(2)"));
        assertEquals("3(4)", new Point(3, 4).toString());
        // only the id counts
        Candidate c = new Candidate(7, new int[] {1}, 1, 5, 9);
        // The id 7 matches, so the other arguments differing does not break equality; the hash is
        // the id itself.
        assertEquals(new Candidate(7, new int[] {2}, 2, 6, 3), c);
        assertEquals(7, c.hashCode());
        assertNotEquals(new Candidate(8, new int[] {1}, 1, 5, 9), c);
        // The second point's y comes from the last argument, 9.
        assertEquals(9f, c.points[1].getY(), 0f);
    }

    @Test
    public void keyComparesAllThreeFieldsNullSafe() {
        Candidate c = new Candidate(7, null, 1, 5, 9);
        Key key = new Key(new Point(1, 2), new Point(2, 1), c);
        assertEquals(new Key(new Point(1, 2), new Point(2, 1), new Candidate(7, null, 0, 0, 0)), key);
        Key swapped = new Key(new Point(2, 1), new Point(1, 2), c);
        assertNotEquals(swapped, key);
        // Swapping the two points breaks equality but keeps the hash.
        assertEquals(swapped.hashCode(), key.hashCode());
        assertNotEquals(new Key(new Point(1, 2), new Point(2, 1), null), key);
        assertEquals(new Key(null, null, null), new Key(null, null, null));
        // All-null parts compare equal and hash to 0.
        assertEquals(0, new Key(null, null, null).hashCode());
    }

    @Test
    public void itemListIgnoresCountAndCopiesEntries() {
        List<String> entries = new ArrayList<>(Arrays.asList("a", "b"));
        ItemList list = new ItemList(entries, 1);
        ItemList other = new ItemList(Arrays.asList("a", "b"), 2);
        assertEquals(other, list);
        assertEquals(other.hashCode(), list.hashCode());
        // Adding "c" to the source list leaves list unchanged, so it still equals other, while a
        // new ItemList built from the longer list does not.
        entries.add("c");
        assertEquals(other, list);
        assertNotEquals(new ItemList(entries, 1), list);
    }
}
