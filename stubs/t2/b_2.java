package t2;

/**
 * Stands in for the crash-reporting SDK's event transport metrics: the metrics of the whole store
 * (b_2 in the shrunk build, GlobalMetrics), which no registry serves.
 */
public final class b_2 {
    public final e_2 storageMetrics;

    public b_2(e_2 storageMetrics) {
        this.storageMetrics = storageMetrics;
    }
}
