/*
 * Immutable outcome of a task: a success flag plus an optional throwable, which the one-argument
 * constructor leaves null.
 */
package app.logging;

public class TaskResult {
    public final boolean success;
    public final Throwable error;

    public TaskResult(boolean success) {
        this.success = success;
        this.error = null;
    }

    public TaskResult(boolean success, Throwable error) {
        this.success = success;
        this.error = error;
    }
}
