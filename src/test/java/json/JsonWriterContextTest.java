/*
 * Tests the JSON that JsonWriterContext writes from the encoder tables of a JsonEncoderConfig.
 * Each case goes through write(), which builds a context over a StringWriter, encodes one value,
 * flushes and returns the text. The cases cover maps, lists, primitive and boxed arrays, bytes,
 * dates and enums, which table wins for a class, dropping null fields, and the exceptions for a
 * missing encoder, a non-String map key and an inactive context.
 */
package json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import encoders.EncodingException;
import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ValueEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/** JsonWriterContext writes through android.util.JsonWriter and Base64, so it runs under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class JsonWriterContextTest {
    /**
     * A plain enum is written by its name, as "RED".
     */
    enum Plain { RED }

    /**
     * Because it implements IntCodeEnum, this constant is written as its getValue() number, 12,
     * and not as its name.
     */
    enum Coded implements IntCodeEnum {
        TWELVE;

        public int getValue() {
            return 12;
        }
    }

    /**
     * Foo has a registered object encoder, so it is written as a JSON object.
     */
    static class Foo {
    }

    /**
     * SubFoo has no encoder of its own, so it shows that Foo's encoder is not inherited.
     */
    static class SubFoo extends Foo {
    }

    /**
     * Writes four fields in order; 5000000000 is past the int range, which checks that long fields
     * keep every digit, and "nul" shows whether null fields are written or dropped.
     */
    private static final ObjectEncoder<Foo> FOO = (foo, c) -> {
        c.addIntField(new FieldDescriptor("n"), 3);
        c.addLongField(new FieldDescriptor("l"), 5000000000L);
        c.addBooleanField(new FieldDescriptor("b"), true);
        c.addField(new FieldDescriptor("nul"), null);
    };

    /**
     * Hands the config's fields straight to the constructor, so each test controls the tables and
     * the null flag that the context sees.
     */
    private static JsonWriterContext context(JsonEncoderConfig config, StringWriter out) {
        return new JsonWriterContext(out, config.objectEncoders, config.valueEncoders, config.fallbackEncoder,
                config.ignoreNullValues);
    }

    /**
     * Flushes the context's writer so all the text has reached the StringWriter before it is read.
     */
    private static String write(JsonEncoderConfig config, Object value) throws IOException {
        StringWriter out = new StringWriter();
        context(config, out).encodeValue(value).writer.flush();
        return out.toString();
    }

    /**
     * The LinkedHashMap keeps insertion order, which the expected key order relies on. The quote
     * inside "a\"b" comes out escaped, nulls in lists stay null, each array kind becomes a nested
     * JSON array, and Date(0) becomes UTC ISO text with milliseconds.
     */
    @Test
    public void writesEveryKindOfValue() throws IOException {
        JsonEncoderConfig config = new JsonEncoderConfig();
        config.registerObjectEncoder(Foo.class, FOO);
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("s", "a\"b");
        map.put("num", Arrays.asList(42, 2.5, null));
        map.put("bool", false);
        map.put("arrays", new Object[] {new int[] {1}, new long[] {3}, new double[] {0.5}, new boolean[] {true},
                new Integer[] {7, null}});
        map.put("bytes", new byte[] {1, 2, 3, (byte) 255});
        map.put("date", new Date(0));
        map.put("enums", Arrays.asList(Plain.RED, Coded.TWELVE));
        map.put("foo", new Foo());
        assertEquals("{\"s\":\"a\\\"b\",\"num\":[42,2.5,null],\"bool\":false,"
                + "\"arrays\":[[1],[3],[0.5],[true],[7,null]],\"bytes\":\"AQID/w==\","
                + "\"date\":\"1970-01-01T00:00:00.000Z\",\"enums\":[\"RED\",12],"
                + "\"foo\":{\"n\":3,\"l\":5000000000,\"b\":true,\"nul\":null}}", write(config, map));
    }

    @Test
    public void encoderTablesAndNullFields() throws IOException {
        JsonEncoderConfig config = new JsonEncoderConfig();
        config.registerObjectEncoder(Foo.class, FOO);
        // a class stays in one table: the value encoder replaces the object encoder
        config.registerValueEncoder(Foo.class, (ValueEncoder<Foo>) (foo, c) -> c.addString("FOO"));
        // numbers are written as they are even with a value encoder for their class
        config.registerValueEncoder(Integer.class, (ValueEncoder<Integer>) (i, c) -> c.addString("int"));
        // Foo now goes through its value encoder and becomes "FOO", while 1 is still written as
        // the number 1.
        assertEquals("[\"FOO\",1]", write(config, Arrays.asList(new Foo(), 1)));

        // Registering the object encoder again moves Foo back to the object table.
        config.registerObjectEncoder(Foo.class, FOO);
        // With the flag set, Foo's "nul" field is left out and the map whose only entry is null is
        // written as {}.
        config.ignoreNullValues = true;
        assertEquals("[{\"n\":3,\"l\":5000000000,\"b\":true},{}]",
                write(config, Arrays.asList(new Foo(), Collections.singletonMap("z", null))));
    }

    @Test
    public void unwritableValuesAndInactiveContextThrow() {
        JsonEncoderConfig config = new JsonEncoderConfig();
        config.registerObjectEncoder(Foo.class, FOO);
        // Object has no encoder in either table, so the fallback throws with the class name in the
        // message.
        EncodingException none = assertThrows(EncodingException.class, () -> write(config, new Object()));
        assertEquals("Couldn't find encoder for type java.lang.Object", none.getMessage());
        // the lookup takes the exact class, so a subclass reaches the fallback
        assertThrows(EncodingException.class, () -> write(config, new SubFoo()));
        // The Integer key 1 is refused because map keys must be Strings.
        EncodingException key = assertThrows(EncodingException.class,
                () -> write(config, Collections.singletonMap(1, "v")));
        assertEquals("Only String keys are currently supported in maps, got 1 of type class java.lang.Integer instead.",
                key.getMessage());

        JsonWriterContext context = context(config, new StringWriter());
        // With active cleared, each add and encodeValue, even of a map, throws
        // IllegalStateException.
        context.active = false;
        assertThrows(IllegalStateException.class, () -> context.addString("x"));
        assertThrows(IllegalStateException.class, () -> context.addBooleanField(new FieldDescriptor("b"), true));
        assertThrows(IllegalStateException.class, () -> context.encodeValue(Collections.singletonMap("k", "v")));
    }
}
