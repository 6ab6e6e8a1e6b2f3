package o5;

/**
 * Stands in for the crash-reporting SDK's platform: a component provider (b_2 in the shrunk build,
 * Provider), which no registry serves.
 */
public interface b_2<T> {
    /** The component. */
    T get();
}
