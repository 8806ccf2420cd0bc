// Replacement for outside code (an encoder API not served here): an encoder that writes one value
// of type T through a ValueEncoderContext. Only the member json calls.
package encoders;

import java.io.IOException;

public interface ValueEncoder<T> {
    void encode(T value, ValueEncoderContext context) throws IOException;
}
