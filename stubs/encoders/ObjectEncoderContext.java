// Replacement for outside code (an encoder API not served here): where an ObjectEncoder writes its
// named fields. Only the members json calls.
package encoders;

import java.io.IOException;

public interface ObjectEncoderContext {
    ObjectEncoderContext addField(FieldDescriptor field, Object value) throws IOException;

    ObjectEncoderContext addBooleanField(FieldDescriptor field, boolean value) throws IOException;

    ObjectEncoderContext addDoubleField(FieldDescriptor field, double value) throws IOException;

    ObjectEncoderContext addIntField(FieldDescriptor field, int value) throws IOException;

    ObjectEncoderContext addLongField(FieldDescriptor field, long value) throws IOException;
}
