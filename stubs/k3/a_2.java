package k3;

/**
 * Stands in for the play-services tasks API's Continuation (a_2 in the shrunk build), which no
 * registry serves: work run on a completed task, whose return value completes the continuing task.
 */
public interface a_2<T, R> {
    R c(g_2<T> task) throws Exception;
}
