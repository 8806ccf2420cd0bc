package bitstream;

/**
 * Where BitStreamDecoder reads next and in which character set: mode 1 is digit pairs, 2 the 5/6
 * bit set and 3 the 5/7/8 bit set. Any other mode reads as digit pairs.
 */
public final class DecodeState {
    public int position;
    public int mode = 1;

    public void advance(int bits) {
        position += bits;
    }
}
