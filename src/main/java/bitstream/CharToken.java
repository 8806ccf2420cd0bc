package bitstream;

/**
 * One character read from the bits, with the position after it. '$' stands for the escape value.
 */
public final class CharToken {
    public final int position;
    public final char value;

    public CharToken(int position, char value) {
        this.position = position;
        this.value = value;
    }
}
