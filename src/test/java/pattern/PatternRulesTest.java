/*
 * Tests static helpers of PatternDecoder. findBestMatch returns the index of the first pattern
 * close enough to the strip and throws NotFoundException when there is none. isValidRatio rejects
 * zero entries, spreads of ten or more, and values just past its bounds. decrementMinimum and
 * incrementMaximum change the count at the first index among tied errors.
 */
package pattern;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.zxing.NotFoundException;

import org.junit.Test;

public class PatternRulesTest {
    @Test
    public void findBestMatchTakesFirstCloseEnoughPattern() throws NotFoundException {
        int[] strip = {11, 10, 10, 9};
        // the first pattern under .2 wins though the second matches exactly
        assertEquals(0, PatternDecoder.findBestMatch(strip, new int[][] {{1, 1, 1, 1}, {11, 10, 10, 9}}));
        // {1,2,1,2} is too far from the strip, so the search moves on and returns index 1.
        assertEquals(1, PatternDecoder.findBestMatch(strip, new int[][] {{1, 2, 1, 2}, {1, 1, 1, 1}}));
        assertThrows(NotFoundException.class, () -> PatternDecoder.findBestMatch(strip, new int[][] {{1, 2, 1, 2}}));
        // An empty pattern table also ends in NotFoundException.
        assertThrows(NotFoundException.class, () -> PatternDecoder.findBestMatch(strip, new int[0][]));
    }

    @Test
    public void isValidRatioBounds() {
        assertTrue(PatternDecoder.isValidRatio(new int[] {10, 10, 2, 3}));
        // 19/24 and 25/28 are both inside
        assertTrue(PatternDecoder.isValidRatio(new int[] {19, 19, 5, 5}));
        assertTrue(PatternDecoder.isValidRatio(new int[] {25, 25, 3, 3}));
        // Adding one to the last entry moves the first in-bounds case out of bounds.
        assertFalse(PatternDecoder.isValidRatio(new int[] {19, 19, 5, 6}));
        assertFalse(PatternDecoder.isValidRatio(new int[] {26, 25, 3, 3}));
        // a zero entry, or the largest ten times the smallest, fails
        assertFalse(PatternDecoder.isValidRatio(new int[] {10, 10, 0, 5}));
        // 10 is exactly ten times 1, which already fails.
        assertFalse(PatternDecoder.isValidRatio(new int[] {10, 10, 1, 4}));
    }

    @Test
    public void decrementMinimumAndIncrementMaximumTakeFirstOfTies() {
        int[] counts = {5, 5, 5, 5};
        // .1 ties at indexes 1 and 2, so only index 1 drops from 5 to 4.
        PatternDecoder.decrementMinimum(counts, new float[] {.3f, .1f, .1f, .5f});
        assertArrayEquals(new int[] {5, 4, 5, 5}, counts);
        // .9 ties at indexes 2 and 3, so only index 2 rises from 5 to 6.
        PatternDecoder.incrementMaximum(counts, new float[] {.3f, .1f, .9f, .9f});
        assertArrayEquals(new int[] {5, 4, 6, 5}, counts);
    }
}
