/*
 * Source of audio bytes that can be interrupted while reading.
 */
package hb;

public interface AudioSource2 {
    long getPosition();

    int read(byte[] buffer, int length) throws InterruptedException;
}
