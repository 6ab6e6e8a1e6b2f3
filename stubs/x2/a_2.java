package x2;

/**
 * Stands in for the crash-reporting SDK's event transport: the failure to enter the store's
 * critical section (a_2 in the shrunk build, SynchronizationException), which no registry serves.
 */
public class a_2 extends RuntimeException {
    public a_2(String message, Throwable cause) {
        super(message, cause);
    }
}
