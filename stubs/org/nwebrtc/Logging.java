/*
 * Stand-in for the private WebRTC build org.nwebrtc (WebRTC Android API with extra members), which no registry serves.
 * Severity levels, and the routing of the stand-in's log lines to the injected Loggable.
 */
package org.nwebrtc;

/** Library logging: messages at or above the injected minimum severity go to the injected {@link Loggable}. */
public class Logging {
    /** Severity, in increasing order (the order is the index the app uses). */
    public enum Severity {
        LS_VERBOSE,
        LS_INFO,
        LS_WARNING,
        LS_ERROR,
        LS_NONE
    }

    private static volatile Loggable loggable;
    private static volatile Severity minSeverity = Severity.LS_NONE;

    private Logging() {
    }

    static void inject(Loggable sink, Severity severity) {
        loggable = sink;
        minSeverity = severity == null ? Severity.LS_INFO : severity;
    }

    static void log(Severity severity, String tag, String message) {
        Loggable sink = loggable;
        if (sink != null && minSeverity != Severity.LS_NONE && severity.ordinal() >= minSeverity.ordinal()) {
            sink.onLogMessage(message, severity, tag);
        }
    }
}
