package t2;

import java.util.List;

/**
 * Stands in for the crash-reporting SDK's event transport metrics: the dropped-event counts of one
 * log source (d_2 in the shrunk build, LogSourceMetrics), which no registry serves.
 */
public final class d_2 {
    public final String logSource;
    public final List<c> logEventDropped;

    public d_2(String logSource, List<c> logEventDropped) {
        this.logSource = logSource;
        this.logEventDropped = logEventDropped;
    }
}
