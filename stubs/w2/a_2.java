package w2;

/**
 * Stands in for the crash-reporting SDK's event transport: the event-store limits value class (a_2
 * in the shrunk build), which no registry serves. The size limit is also read through the field
 * {@link #b}.
 */
public final class a_2 extends e_2 {
    /** The most bytes the store may take. */
    public final long b;
    private final int loadBatchSize;
    private final int criticalSectionEnterTimeoutMs;
    private final long eventCleanUpAge;
    private final int maxBlobByteSizePerRow;

    public a_2(long maxStorageSizeInBytes, int loadBatchSize, int criticalSectionEnterTimeoutMs,
               long eventCleanUpAge, int maxBlobByteSizePerRow) {
        this.b = maxStorageSizeInBytes;
        this.loadBatchSize = loadBatchSize;
        this.criticalSectionEnterTimeoutMs = criticalSectionEnterTimeoutMs;
        this.eventCleanUpAge = eventCleanUpAge;
        this.maxBlobByteSizePerRow = maxBlobByteSizePerRow;
    }

    @Override
    public int c() {
        return loadBatchSize;
    }

    @Override
    public int d() {
        return maxBlobByteSizePerRow;
    }

    @Override
    public long e() {
        return b;
    }

    @Override
    public int criticalSectionEnterTimeoutMs() {
        return criticalSectionEnterTimeoutMs;
    }

    @Override
    public long eventCleanUpAge() {
        return eventCleanUpAge;
    }
}
