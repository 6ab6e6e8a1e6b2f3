/*
 * Stand-in for the private pjsua2 build (SWIG binding of pjsip's pjsua2 API), which no registry serves.
 * One log line handed to the app's LogWriter.
 */
package org.pjsip.pjsua2;

/** A pjsip log line as delivered to {@link LogWriter#write}. */
public class LogEntry {
    private final String msg;

    LogEntry(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
