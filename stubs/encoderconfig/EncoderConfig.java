// Replacement for outside code (an encoder API not served here): a configuration that object
// encoders are registered with, per class. Only the member json implements.
package encoderconfig;

import encoders.ObjectEncoder;

public interface EncoderConfig {
    <U> EncoderConfig registerObjectEncoder(Class<U> cls, ObjectEncoder<? super U> encoder);
}
