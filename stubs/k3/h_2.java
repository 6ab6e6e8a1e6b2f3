package k3;

/**
 * Stands in for the play-services tasks API's TaskCompletionSource (h_2 in the shrunk build),
 * which no registry serves: the producer's side of a {@link g_2}, completing its task once.
 */
public class h_2<T> {
    /** The task this source completes. */
    public final g_2<T> a = new g_2<>();

    /** Completes the task with result; false when it had already completed. */
    public boolean b(T result) {
        return a.finish(result, null);
    }

    /** Completes the task with e; false when it had already completed. */
    public boolean trySetException(Exception e) {
        return a.finish(null, e);
    }
}
