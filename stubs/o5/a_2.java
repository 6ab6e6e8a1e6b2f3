package o5;

/**
 * Stands in for the crash-reporting SDK's platform: a component that may become available later
 * (a_2 in the shrunk build, Deferred), which no registry serves. The app reaches only its handler.
 */
public interface a_2<T> {

    /** Told when the deferred component is available, with its provider. */
    interface a_3<T> {
        void d(b_2<T> provider);
    }
}
