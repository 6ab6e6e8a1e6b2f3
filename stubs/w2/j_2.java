package w2;

/**
 * Stands in for the crash-reporting SDK's event transport: an event with the row id it is stored
 * under (j_2 in the shrunk build, PersistedEvent), which no registry serves.
 */
public abstract class j_2 {
    /** The event. */
    public abstract p2.l_2 a();

    /** The row id. */
    public abstract long b();

    /** The transport context the event waits for. */
    public abstract p2.p_2 c();
}
