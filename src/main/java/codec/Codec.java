/*
 * Declares a byte-array transform paired with an integer version number.
 */
package codec;

public interface Codec {
    byte[] transform(byte[] data);
    int getVersion();
}
