/*
 * Error carrying a message and a cause for internal coroutine failures.
 */
package app.coroutines;

public final class InternalCoroutineError extends Error {
    public InternalCoroutineError(String message, Throwable cause) {
        super(message, cause);
    }
}
