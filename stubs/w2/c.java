package w2;

/**
 * Stands in for the crash-reporting SDK's event transport: the event store (c in the shrunk build,
 * EventStore), which no registry serves. {@link s_2} keeps it in SQLite.
 */
public interface c {
    /** Deletes events kept longer than the store allows; returns how many were deleted. */
    int M();

    /** Whether events are waiting for the given transport context. */
    boolean E0(p2.p_2 transportContext);

    /** The next batch of events waiting for the given transport context. */
    Iterable<j_2> D0(p2.p_2 transportContext);

    /** The transport contexts that have events waiting. */
    Iterable<p2.p_2> J();
}
