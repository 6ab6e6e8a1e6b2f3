/*
 * Stand-in for the private WebRTC build org.nwebrtc (WebRTC Android API with extra members), which no registry serves.
 * The EGL context holder. There is no EGL under the host: the context is a plain token that becomes unusable after release.
 */
package org.nwebrtc;

/** Holder of a shared EGL context. */
public interface EglBase {
    /** An EGL context to share with encoders, decoders and texture helpers. */
    interface Context {
    }

    /** Creates a new EGL base with its own context. */
    static EglBase create() {
        return new EglBase() {
            private final Context context = new Context() {
            };
            private volatile boolean released;

            @Override
            public Context getEglBaseContext() {
                if (released) {
                    throw new IllegalStateException("This object has been released");
                }
                return context;
            }

            @Override
            public void release() {
                released = true;
            }
        };
    }

    Context getEglBaseContext();

    void release();
}
