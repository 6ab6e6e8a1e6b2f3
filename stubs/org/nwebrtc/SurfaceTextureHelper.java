/*
 * Stand-in for the private WebRTC build org.nwebrtc (WebRTC Android API with extra members), which no registry serves.
 * Owner of the capture thread for texture frames. The app's merged task classes name two of the library's tasks on that thread: a (dispose: quit, releasing once no frame is out) and c (a frame returned: release if quitting). There is no SurfaceTexture under the host; the thread is real.
 */
package org.nwebrtc;

import android.os.Handler;
import android.os.HandlerThread;

/** Runs texture capture on its own thread; dispose() stops that thread once no frame is in use. */
public class SurfaceTextureHelper {
    private final HandlerThread thread;
    private final Handler handler;
    final EglBase.Context sharedContext;
    private boolean isQuitting;
    private boolean isTextureInUse;
    private boolean released;

    private SurfaceTextureHelper(String threadName, EglBase.Context sharedContext) {
        this.sharedContext = sharedContext;
        thread = new HandlerThread(threadName);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /** Creates the helper and its thread; returns null if the thread cannot be set up. */
    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        try {
            return new SurfaceTextureHelper(threadName, sharedContext);
        } catch (RuntimeException e) {
            Logging.log(Logging.Severity.LS_ERROR, "SurfaceTextureHelper", threadName + " create failure: " + e);
            return null;
        }
    }

    /** Quits the helper: the thread stops now, or when the frame in use is returned. Blocks until handled. */
    public void dispose() {
        if (Thread.currentThread() == thread) {
            a(this);
            return;
        }
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        if (handler.postAtFrontOfQueue(() -> {
            a(this);
            done.countDown();
        })) {
            boolean interrupted = false;
            while (true) {
                try {
                    done.await();
                    break;
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Task of dispose(), on the helper thread. */
    public static void a(SurfaceTextureHelper helper) {
        helper.isQuitting = true;
        if (!helper.isTextureInUse) {
            helper.release();
        }
    }

    /** Task of returning the frame in use, on the helper thread. */
    public static void c(SurfaceTextureHelper helper) {
        helper.isTextureInUse = false;
        if (helper.isQuitting) {
            helper.release();
        }
    }

    private void release() {
        if (released) {
            return;
        }
        released = true;
        thread.quitSafely();
    }
}
