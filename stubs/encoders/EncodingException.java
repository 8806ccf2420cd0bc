// Replacement for outside code (an encoder API not served here): the unchecked error an encoder
// throws when a value cannot be written. Only the constructors json calls.
package encoders;

public final class EncodingException extends RuntimeException {
    public EncodingException(String message) {
        super(message);
    }

    public EncodingException(String message, Exception cause) {
        super(message, cause);
    }
}
