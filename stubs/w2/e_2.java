package w2;

/**
 * Stands in for the crash-reporting SDK's event transport: the event store's limits (e_2 in the
 * shrunk build, EventStoreConfig), which no registry serves.
 */
public abstract class e_2 {
    /** The limits the store uses unless told otherwise: 10 MB, batches of 200, 80 KB per row, a week. */
    public static final e_2 a = new a_2(10L * 1024 * 1024, 200, 10000, 7L * 24 * 60 * 60 * 1000, 80 * 1024);

    /** How many events are loaded for one upload. */
    public abstract int c();

    /** The largest payload kept inline in one row; larger ones are split into chunks. */
    public abstract int d();

    /** The most bytes the store may take. */
    public abstract long e();

    /** How long the critical section may be waited for, in milliseconds. */
    public abstract int criticalSectionEnterTimeoutMs();

    /** How old an event may get before it is deleted, in milliseconds. */
    public abstract long eventCleanUpAge();
}
