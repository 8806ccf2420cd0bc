/*
 * JsonWriterContext writes enums implementing this as the getValue() number instead of their name.
 */
package json;

public interface IntCodeEnum {
  int getValue();
}
