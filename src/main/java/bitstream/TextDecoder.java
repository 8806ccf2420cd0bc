package bitstream;

/**
 * Turns a decoded block's text into what BitStreamDecoder.decodeText appends.
 */
public final class TextDecoder {
    /**
     * The block's text as it is, or null for an empty block, which adds nothing.
     */
    public static String decode(String text) {
        return text.isEmpty() ? null : text;
    }
}
