/*
 * Stand-in for the private WebRTC build org.nwebrtc (WebRTC Android API with extra members), which no registry serves.
 * A video frame and its buffer interfaces.
 */
package org.nwebrtc;

/** A video frame: a reference-counted buffer, a rotation and a timestamp. */
public class VideoFrame {
    /** Frame pixels; reference counted. */
    public interface Buffer {
        int getWidth();

        int getHeight();

        /** The pixels as I420; the caller releases the returned buffer. */
        I420Buffer toI420();

        void retain();

        void release();
    }

    /** Frame pixels in I420 (Y, U and V planes). */
    public interface I420Buffer extends Buffer {
        java.nio.ByteBuffer getDataY();

        java.nio.ByteBuffer getDataU();

        java.nio.ByteBuffer getDataV();

        int getStrideY();

        int getStrideU();

        int getStrideV();
    }

    private final Buffer buffer;
    private final int rotation;
    private final long timestampNs;

    public VideoFrame(Buffer buffer, int rotation, long timestampNs) {
        this.buffer = buffer;
        this.rotation = rotation;
        this.timestampNs = timestampNs;
    }

    public Buffer getBuffer() {
        return buffer;
    }

    public int getRotation() {
        return rotation;
    }

    public long getTimestampNs() {
        return timestampNs;
    }

    public void retain() {
        buffer.retain();
    }

    public void release() {
        buffer.release();
    }
}
