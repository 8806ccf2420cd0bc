/*
 * Registry of JSON encoders keyed by class. Registering a class in one map removes it from the
 * other, so each class has at most one kind of encoder and the last registration wins. The
 * constructor installs value encoders for String, Boolean and Date.
 */
package json;

import encoderconfig.EncoderConfig;
import encoders.ObjectEncoder;
import encoders.ValueEncoder;
import encoders.ValueEncoderContext;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class JsonEncoderConfig implements EncoderConfig {
  public static final DateEncoder DATE_ENCODER = new DateEncoder();
  public final Map<Class<?>, ObjectEncoder<?>> objectEncoders = new HashMap<>();
  public final Map<Class<?>, ValueEncoder<?>> valueEncoders = new HashMap<>();
  /**
   * Defaults to FallbackEncoder, so a type with no registered encoder makes encoding fail.
   */
  public ObjectEncoder<Object> fallbackEncoder = FallbackEncoder.INSTANCE;
  public boolean ignoreNullValues = false;

  public JsonEncoderConfig() {
    registerValueEncoder(String.class, StringEncoder.INSTANCE);
    registerValueEncoder(Boolean.class, BooleanEncoder.INSTANCE);
    registerValueEncoder(Date.class, JsonEncoderConfig.DATE_ENCODER);
  }

  @Override
  public final EncoderConfig registerObjectEncoder(Class cls, ObjectEncoder encoder) {
    objectEncoders.put(cls, encoder);
    valueEncoders.remove(cls);
    return this;
  }

  public final <T> JsonEncoderConfig registerValueEncoder(Class<T> cls, ValueEncoder<? super T> encoder) {
    valueEncoders.put(cls, encoder);
    objectEncoders.remove(cls);
    return this;
  }

  public static final class DateEncoder implements ValueEncoder<Date> {
    public static final SimpleDateFormat FORMAT;

    static {
      // The 'Z' suffix is a literal, so it is correct only because the zone is set to UTC below.
      // new Date(0) becomes "1970-01-01T00:00:00.000Z".
      SimpleDateFormat simpleDateFormat =
          new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
      FORMAT = simpleDateFormat;
      simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public final void encode(Date date, ValueEncoderContext context) throws IOException {
      String formatted;
      // SimpleDateFormat is not thread-safe, so the shared one formats one date at a time.
      synchronized (FORMAT) {
        formatted = FORMAT.format(date);
      }
      context.addString(formatted);
    }
  }
}
