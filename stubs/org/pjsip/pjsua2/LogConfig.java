/*
 * Stand-in for the private pjsua2 build (SWIG binding of pjsip's pjsua2 API), which no registry serves.
 * Logging settings the Endpoint stand-in honours (level, writer, decor).
 */
package org.pjsip.pjsua2;

/** Logging configuration: level, console level, writer and decoration flags (PJ_LOG_HAS_*). */
public class LogConfig {
    /** pjsua default decor: SENDER | TIME | MICRO_SEC | NEWLINE | SPACE | THREAD_SWC | INDENT. */
    static final long DEFAULT_DECOR = 64 | 16 | 32 | 128 | 512 | 8192 | 16384;
    static final long HAS_TIME = 16;
    static final long HAS_MICRO_SEC = 32;
    static final long HAS_SENDER = 64;
    static final long HAS_NEWLINE = 128;
    static final long HAS_CR = 256;

    private long level = 5;
    private long consoleLevel = 4;
    private LogWriter writer;
    private long decor = DEFAULT_DECOR;

    public long getLevel() {
        return level;
    }

    public void setLevel(long level) {
        this.level = level;
    }

    public long getConsoleLevel() {
        return consoleLevel;
    }

    public void setConsoleLevel(long consoleLevel) {
        this.consoleLevel = consoleLevel;
    }

    public LogWriter getWriter() {
        return writer;
    }

    public void setWriter(LogWriter writer) {
        this.writer = writer;
    }

    public long getDecor() {
        return decor;
    }

    public void setDecor(long decor) {
        this.decor = decor;
    }
}
