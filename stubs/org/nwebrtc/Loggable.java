/*
 * Stand-in for the private WebRTC build org.nwebrtc (WebRTC Android API with extra members), which no registry serves.
 * Log sink injected through PeerConnectionFactory.InitializationOptions.
 */
package org.nwebrtc;

/** Receives the library's log messages when injected with setInjectableLogger. */
public interface Loggable {
    void onLogMessage(String message, Logging.Severity severity, String tag);
}
