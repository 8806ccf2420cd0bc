// Replacement for outside code (an encoder API not served here): names one field an ObjectEncoder
// writes. Only the member json reads, and a constructor to make one.
package encoders;

public final class FieldDescriptor {
    public final String name;

    public FieldDescriptor(String name) {
        this.name = name;
    }
}
