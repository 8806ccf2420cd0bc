/*
 * Encoder of last resort: it always throws EncodingException naming the value's canonical class,
 * so types with no registered encoder fail rather than being written.
 */
package json;

import encoders.EncodingException;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;

public final class FallbackEncoder implements ObjectEncoder<Object> {
  public static final FallbackEncoder INSTANCE = new FallbackEncoder();

  @Override
  public final void encode(Object obj, ObjectEncoderContext context) {
    throw new EncodingException(
        "Couldn't find encoder for type " + obj.getClass().getCanonicalName());
  }
}
