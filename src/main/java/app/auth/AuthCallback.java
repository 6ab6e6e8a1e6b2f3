/*
 * Single callback receiving the outcome of authorization as a CapabilityEvent.
 */
package app.auth;

public interface AuthCallback {
    void onAuthResult(CapabilityEvent result);
}
