package t2;

/**
 * Stands in for the crash-reporting SDK's event transport metrics: the time span the metrics cover
 * (f in the shrunk build, TimeWindow), which no registry serves.
 */
public final class f {
    public final long startMs;
    public final long endMs;

    public f(long startMs, long endMs) {
        this.startMs = startMs;
        this.endMs = endMs;
    }
}
