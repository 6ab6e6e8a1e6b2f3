/*
 * Byte source with open, close, and read into a range of a caller's array.
 */
package app.audio4;

public interface ByteInput {

    int read(byte[] buffer, int offset, int length);

    void close();

    boolean open();
}
