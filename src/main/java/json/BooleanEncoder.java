/*
 * Writes a Boolean as JSON true or false through the context. Unboxing makes a null argument throw
 * NullPointerException.
 */
package json;

import encoders.ValueEncoder;
import encoders.ValueEncoderContext;

import java.io.IOException;

public final class BooleanEncoder implements ValueEncoder<Boolean> {
  public static final BooleanEncoder INSTANCE = new BooleanEncoder();

  @Override
  public final void encode(Boolean bool, ValueEncoderContext context) throws IOException {
    context.addBoolean(bool.booleanValue());
  }
}
