// Replacement for outside code (an encoder API not served here): an encoder that writes an object
// of type T as named fields through an ObjectEncoderContext. Only the member json calls.
package encoders;

import java.io.IOException;

public interface ObjectEncoder<T> {
    void encode(T value, ObjectEncoderContext context) throws IOException;
}
