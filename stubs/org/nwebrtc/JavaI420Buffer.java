/*
 * Stand-in for the private WebRTC build org.nwebrtc (WebRTC Android API with extra members), which no registry serves.
 * Package-private I420 buffer in Java memory, as the library's own JavaI420Buffer.
 */
package org.nwebrtc;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

/** I420 planes held in direct byte buffers; freed (dropped) when the last reference is released. */
final class JavaI420Buffer implements VideoFrame.I420Buffer {
    private final int width;
    private final int height;
    private ByteBuffer dataY;
    private ByteBuffer dataU;
    private ByteBuffer dataV;
    private final AtomicInteger refCount = new AtomicInteger(1);

    private JavaI420Buffer(int width, int height) {
        this.width = width;
        this.height = height;
        int chromaWidth = (width + 1) / 2;
        int chromaHeight = (height + 1) / 2;
        dataY = ByteBuffer.allocateDirect(width * height);
        dataU = ByteBuffer.allocateDirect(chromaWidth * chromaHeight);
        dataV = ByteBuffer.allocateDirect(chromaWidth * chromaHeight);
    }

    static JavaI420Buffer allocate(int width, int height) {
        return new JavaI420Buffer(width, height);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public VideoFrame.I420Buffer toI420() {
        retain();
        return this;
    }

    @Override
    public void retain() {
        if (refCount.getAndIncrement() <= 0) {
            throw new IllegalStateException("retain() called on an object with refcount < 1");
        }
    }

    @Override
    public void release() {
        int left = refCount.decrementAndGet();
        if (left < 0) {
            throw new IllegalStateException("release() called on an object with refcount < 1");
        }
        if (left == 0) {
            dataY = null;
            dataU = null;
            dataV = null;
        }
    }

    @Override
    public ByteBuffer getDataY() {
        return dataY == null ? null : dataY.slice();
    }

    @Override
    public ByteBuffer getDataU() {
        return dataU == null ? null : dataU.slice();
    }

    @Override
    public ByteBuffer getDataV() {
        return dataV == null ? null : dataV.slice();
    }

    @Override
    public int getStrideY() {
        return width;
    }

    @Override
    public int getStrideU() {
        return (width + 1) / 2;
    }

    @Override
    public int getStrideV() {
        return (width + 1) / 2;
    }
}
