package w4;

import java.io.File;

/**
 * Stands in for the crash-reporting SDK's queued report (b0_2 in the shrunk build,
 * CrashlyticsReportWithSessionId), which no registry serves: a report, the session it belongs to
 * and the file it is kept in until it has been handed to the transport.
 */
public class b0_2 {
    private final y4.a0_2 report;
    private final String sessionId;
    private final File file;

    public b0_2(y4.a0_2 report, String sessionId, File file) {
        this.report = report;
        this.sessionId = sessionId;
        this.file = file;
    }

    /** The report. */
    public y4.a0_2 a() {
        return report;
    }

    /** The file the report is kept in. */
    public File b() {
        return file;
    }

    /** The session the report belongs to. */
    public String c() {
        return sessionId;
    }
}
