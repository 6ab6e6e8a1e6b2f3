package t2;

/**
 * Stands in for the crash-reporting SDK's event transport metrics: how full the event store is
 * (e_2 in the shrunk build, StorageMetrics), which no registry serves.
 */
public final class e_2 {
    public final long currentCacheSizeBytes;
    public final long maxCacheSizeBytes;

    public e_2(long currentCacheSizeBytes, long maxCacheSizeBytes) {
        this.currentCacheSizeBytes = currentCacheSizeBytes;
        this.maxCacheSizeBytes = maxCacheSizeBytes;
    }
}
