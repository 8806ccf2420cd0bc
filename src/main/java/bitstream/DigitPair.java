package bitstream;

/**
 * Two digit values read together, with the position after them. A value of 10 is no digit.
 */
public final class DigitPair {
    public final int position;
    public final int firstDigit;
    public final int secondDigit;

    public DigitPair(int position, int firstDigit, int secondDigit) {
        this.position = position;
        this.firstDigit = firstDigit;
        this.secondDigit = secondDigit;
    }
}
