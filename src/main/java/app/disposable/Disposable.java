/*
 * Defines a one-shot release handle; empty returns one whose dispose runs a no-op action.
 */
package app.disposable;

import io.reactivex.rxjava3.internal.functions.Functions;

public interface Disposable {
    static Disposable empty() {
        return new RunnableDisposable(Functions.EMPTY_RUNNABLE);
    }
    void dispose();

    boolean isDisposed();
}
