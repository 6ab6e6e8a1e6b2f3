package w2;

/**
 * Stands in for the crash-reporting SDK's event transport clock (Clock), which no registry serves.
 */
public interface Clock {
    /** The current time, in milliseconds. */
    long a();
}
