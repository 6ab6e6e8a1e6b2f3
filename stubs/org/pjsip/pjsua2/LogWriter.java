/*
 * Stand-in for the private pjsua2 build (SWIG binding of pjsip's pjsua2 API), which no registry serves.
 * Base of the app's log sink; the stand-in's Endpoint writes its log lines to it.
 */
package org.pjsip.pjsua2;

/** Receives the stack's log lines; the app overrides {@link #write}. */
public class LogWriter {
    public LogWriter() {
    }

    public void write(LogEntry entry) {
    }
}
