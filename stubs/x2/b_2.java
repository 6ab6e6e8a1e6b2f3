package x2;

/**
 * Stands in for the crash-reporting SDK's event transport: the guard that runs work on the event
 * store exclusively (b_2 in the shrunk build, SynchronizationGuard), which no registry serves.
 */
public interface b_2 {

    /** Work to run inside the guard. */
    interface a_2<T> {
        T execute();
    }

    /** Runs the work exclusively and returns its result. */
    <T> T a(a_2<T> criticalSection);
}
