/*
 * Stand-in for the private WebRTC build org.nwebrtc (WebRTC Android API with extra members), which no registry serves.
 * A frame held as an OES/RGB texture. The app's merged task classes name the library's conversion task b (TextureBufferImpl.b); there is no GL under the host, so the conversion yields I420 planes of the frame's size with nothing read from the texture.
 */
package org.nwebrtc;

import java.util.concurrent.atomic.AtomicInteger;

/** A texture frame buffer; toI420 converts it on the converter thread. */
public class TextureBufferImpl implements VideoFrame.Buffer {
    private final int width;
    private final int height;
    private final Runnable releaseCallback;
    private final AtomicInteger refCount = new AtomicInteger(1);

    TextureBufferImpl(int width, int height, Runnable releaseCallback) {
        this.width = width;
        this.height = height;
        this.releaseCallback = releaseCallback;
    }

    /** The conversion task toI420 runs: reads the texture into a new I420 buffer of the same size. */
    public static VideoFrame.I420Buffer b(TextureBufferImpl buffer) {
        return JavaI420Buffer.allocate(buffer.width, buffer.height);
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
        return b(this);
    }

    @Override
    public void retain() {
        refCount.incrementAndGet();
    }

    @Override
    public void release() {
        if (refCount.decrementAndGet() == 0 && releaseCallback != null) {
            releaseCallback.run();
        }
    }
}
