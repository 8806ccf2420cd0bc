package bitstream;

import static org.junit.Assert.assertEquals;

import com.google.zxing.common.BitArray;

import org.junit.Test;

public class BitStreamDecoderTest {
    /** Each pair is {value, number of bits}, appended most significant bit first. */
    private static String decode(int[][] parts) throws Exception {
        BitArray bits = new BitArray();
        for (int[] part : parts) {
            bits.appendBits(part[0], part[1]);
        }
        return new BitStreamDecoder(bits).decodeText(new StringBuilder(), 0);
    }

    @Test
    public void decodesDigitPairs() throws Exception {
        // 7 bits hold 8 + 11 * first + second: 59 gives 47, 21 gives 12
        assertEquals("4712", decode(new int[][] {{59, 7}, {21, 7}}));
        // a final shortened pair of 4 bits v gives v - 1; 0000 gives nothing
        assertEquals("474", decode(new int[][] {{59, 7}, {5, 4}}));
        assertEquals("47", decode(new int[][] {{59, 7}, {0, 4}}));
    }

    @Test
    public void switchesBetweenTheThreeSets() throws Exception {
        // pairs, 0000 -> 5/6 set (A 5 ,), 00100 -> 5/7/8 set (a Z space 9), 000 -> pairs,
        // 121 = first value 10: ends the block and carries the digit 3 into the next, then the pair 56
        assertEquals("4712A5,aZ 9356", decode(new int[][] {{59, 7}, {21, 7}, {0, 4}, {32, 6}, {10, 5}, {59, 6},
                {4, 5}, {90, 7}, {89, 7}, {252, 8}, {14, 5}, {0, 3}, {121, 7}, {69, 7}}));
    }

    @Test
    public void escapeEndsBlockInTheSameSet() throws Exception {
        // 5/6 set: B, escape 15, C /
        assertEquals("BC/", decode(new int[][] {{0, 4}, {33, 6}, {15, 5}, {34, 6}, {62, 6}}));
        // 5/7/8 set: ! _ A z, escape, then 00100 back to the 5/6 set (Z), 000 to pairs (90)
        assertEquals("!_AzZ90", decode(new int[][] {{0, 4}, {4, 5}, {232, 8}, {251, 8}, {64, 7}, {115, 7},
                {15, 5}, {4, 5}, {57, 6}, {0, 3}, {107, 7}}));
    }
}
