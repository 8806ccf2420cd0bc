/*
 * Writes an object graph as JSON through android.util.JsonWriter and serves as the context that
 * encoders write into. encodeValue picks a path by runtime type and recurses into collections,
 * maps and arrays. A registered object encoder gets an enclosing JSON object and reports fields
 * back through addField and the typed add*Field methods. A value encoder instead writes one scalar
 * through addString or addBoolean. ensureActive, called before the named-field and scalar writes,
 * throws once active is false.
 */
package json;

import android.util.Base64;
import android.util.JsonWriter;

import encoders.EncodingException;
import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import encoders.ValueEncoder;
import encoders.ValueEncoderContext;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public final class JsonWriterContext implements ObjectEncoderContext, ValueEncoderContext {
  public final JsonWriter writer;
  public final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
  public final Map<Class<?>, ValueEncoder<?>> valueEncoders;
  public final ObjectEncoder<Object> fallbackEncoder;
  public final boolean ignoreNullValues;
  /**
   * Starts true; once it is false, each ensureActive check rejects further use of this context.
   */
  public boolean active = true;

  public JsonWriterContext(Writer writer,
      Map<Class<?>, ObjectEncoder<?>> objectEncoders,
      Map<Class<?>, ValueEncoder<?>> valueEncoders,
      ObjectEncoder<Object> fallbackEncoder,
      boolean ignoreNullValues) {
    this.writer = new JsonWriter(writer);
    this.objectEncoders = objectEncoders;
    this.valueEncoders = valueEncoders;
    this.fallbackEncoder = fallbackEncoder;
    this.ignoreNullValues = ignoreNullValues;
  }

  @Override
  public final ObjectEncoderContext addField(FieldDescriptor field, Object obj) throws IOException {
    // Only the descriptor's name is used, and going through encodeField means ignoreNullValues
    // applies here.
    return encodeField(field.name, obj);
  }

  @Override
  public final ObjectEncoderContext addBooleanField(FieldDescriptor field, boolean value) throws IOException {
    // The typed field methods write the name and primitive value directly and skip
    // ignoreNullValues, since a primitive cannot be null.
    String str = field.name;
    ensureActive();
    writer.name(str);
    ensureActive();
    writer.value(value);
    return this;
  }

  @Override
  public final ObjectEncoderContext addDoubleField(FieldDescriptor field, double value) throws IOException {
    String str = field.name;
    ensureActive();
    writer.name(str);
    ensureActive();
    // JsonWriter rejects NaN and infinite doubles with IllegalArgumentException unless it is set
    // lenient.
    writer.value(value);
    return this;
  }

  @Override
  public final ObjectEncoderContext addIntField(FieldDescriptor field, int value) throws IOException {
    String str = field.name;
    ensureActive();
    writer.name(str);
    ensureActive();
    writer.value(value);
    return this;
  }

  @Override
  public final ObjectEncoderContext addLongField(FieldDescriptor field, long value) throws IOException {
    String str = field.name;
    ensureActive();
    writer.name(str);
    ensureActive();
    writer.value(value);
    return this;
  }

  @Override
  public final ValueEncoderContext addString(String str) throws IOException {
    ensureActive();
    writer.value(str);
    return this;
  }

  @Override
  public final ValueEncoderContext addBoolean(boolean value) throws IOException {
    ensureActive();
    writer.value(value);
    return this;
  }

  public final void ensureActive() throws IOException {
    if (!active) {
      throw new IllegalStateException(
          "Parent context used since this context was created. Cannot use this context anymore.");
    }
  }

  public final JsonWriterContext encodeValue(Object obj) throws IOException {
    // Null becomes JSON null. encodeField handles null fields itself, but collection and array
    // elements arrive here directly.
    if (obj == null) {
      writer.nullValue();
      return this;
    }
    // Numbers are written before any registry lookup, so an encoder registered for Integer or
    // Double is never consulted.
    if (obj instanceof Number) {
      writer.value((Number)obj);
      return this;
    }
    if (!obj.getClass().isArray()) {
      if (obj instanceof Collection) {
        writer.beginArray();
        for (Object element : (Collection) obj) {
          encodeValue(element);
        }
        writer.endArray();
        return this;
      } else if (obj instanceof Map) {
        writer.beginObject();
        // Keys must be Strings. Any other key type is reported as an EncodingException wrapping
        // the ClassCastException, after the opening brace and earlier entries are already written.
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
          Object key = entry.getKey();
          try {
            encodeField((String)key, entry.getValue());
          } catch (ClassCastException e) {
            throw new EncodingException(
                String.format("Only String keys are currently supported in maps, got %s of type %s instead.",
                    key,
                    key.getClass()),
                e);
          }
        }
        writer.endObject();
        return this;
      } else {
        // Lookups use the exact runtime class, so a subclass of a registered type, such as a Date
        // subclass, misses both maps and reaches the enum check or the fallback.
        ObjectEncoder objectEncoder = objectEncoders.get(obj.getClass());
        if (objectEncoder != null) {
          // The encoder writes only the fields; the braces around them come from here.
          writer.beginObject();
          objectEncoder.encode(obj, this);
          writer.endObject();
          return this;
        }
        ValueEncoder valueEncoder = valueEncoders.get(obj.getClass());
        if (valueEncoder != null) {
          valueEncoder.encode(obj, this);
          return this;
        } else if (obj instanceof Enum) {
          // An IntCodeEnum is written as its number, any other enum as its constant name, e.g. a
          // constant RED becomes "RED".
          if (obj instanceof IntCodeEnum) {
            int value = ((IntCodeEnum) obj).getValue();
            ensureActive();
            writer.value(value);
          } else {
            ensureActive();
            writer.value(((Enum)obj).name());
          }
          return this;
        } else {
          // With the default FallbackEncoder this throws after the opening brace has been written.
          ObjectEncoder<Object> fallback = fallbackEncoder;
          writer.beginObject();
          fallback.encode(obj, this);
          writer.endObject();
          return this;
        }
      }
    } else if (obj instanceof byte[]) {
      // Byte arrays become one Base64 string, not a JSON array: {1, 2, 3} is written as "AQID".
      byte[] bytes = (byte[]) obj;
      ensureActive();
      // NO_WRAP keeps line breaks out of the JSON string.
      writer.value(Base64.encodeToString(bytes, Base64.NO_WRAP));
      return this;
    } else {
      writer.beginArray();
      // Primitive arrays are written element by element. Object arrays recurse through
      // encodeValue, so nested arrays and null elements work as well.
      if (obj instanceof int[]) {
        for (int value : (int[])obj) {
          writer.value(value);
        }
      } else if (obj instanceof long[]) {
        for (long value : (long[])obj) {
          ensureActive();
          writer.value(value);
        }
      } else if (obj instanceof double[]) {
        for (double value : (double[])obj) {
          writer.value(value);
        }
      } else if (obj instanceof boolean[]) {
        for (boolean value : (boolean[])obj) {
          writer.value(value);
        }
      } else if (obj instanceof Number[]) {
        for (Object element : (Number[])obj) {
          encodeValue(element);
        }
      } else {
        for (Object element : (Object[])obj) {
          encodeValue(element);
        }
      }
      writer.endArray();
      return this;
    }
  }

  public final JsonWriterContext encodeField(String str, Object obj) throws IOException {
    // With ignoreNullValues false, a null value still writes its name and null, as in "x":null.
    // With it true, the field is left out entirely, name included.
    if (!ignoreNullValues) {
      ensureActive();
      writer.name(str);
      if (obj == null) {
        writer.nullValue();
      } else {
        encodeValue(obj);
      }
      return this;
    } else if (obj == null) {
      return this;
    } else {
      ensureActive();
      writer.name(str);
      return encodeValue(obj);
    }
  }
}
