package bitstream;

/**
 * A decoded block: the position after it, its text and, optionally, one extra digit left over for
 * the next block.
 */
public final class ShallowDecoder {
    public final int position;
    public final String text;
    public final boolean hasExtraText;
    public final int extra;

    public ShallowDecoder(int position, String text) {
        this.position = position;
        this.text = text;
        this.hasExtraText = false;
        this.extra = 0;
    }

    public ShallowDecoder(int position, String text, int extra) {
        this.position = position;
        this.text = text;
        this.hasExtraText = true;
        this.extra = extra;
    }
}
