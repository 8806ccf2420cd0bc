/*
 * Passes the String straight to addString, where JsonWriter adds the quotes and escaping.
 */
package json;

import encoders.ValueEncoder;
import encoders.ValueEncoderContext;

import java.io.IOException;

public final class StringEncoder implements ValueEncoder<String> {
  public static final StringEncoder INSTANCE = new StringEncoder();

  @Override
  public final void encode(String str, ValueEncoderContext context) throws IOException {
    context.addString(str);
  }
}
