/*
 * Stand-in for the private WebRTC build org.nwebrtc (WebRTC Android API with extra members), which no registry serves.
 * An audio source created with constraints (gain control, noise suppression).
 */
package org.nwebrtc;

/** Audio source; keeps the constraints it was created with. */
public class AudioSource {
    final MediaConstraints constraints;
    private volatile boolean disposed;

    AudioSource(MediaConstraints constraints) {
        this.constraints = constraints;
    }

    public void dispose() {
        disposed = true;
    }

    boolean isDisposed() {
        return disposed;
    }
}
