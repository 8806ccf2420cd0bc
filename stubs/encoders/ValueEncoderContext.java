// Replacement for outside code (an encoder API not served here): where a ValueEncoder writes its
// single value. Only the members json calls.
package encoders;

import java.io.IOException;

public interface ValueEncoderContext {
    ValueEncoderContext addString(String value) throws IOException;

    ValueEncoderContext addBoolean(boolean value) throws IOException;
}
