/*
 * Exceptional completion recording a cancelled continuation, with a resumed flag that can be
 * updated atomically.
 */
package app.coroutines;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CompletedExceptionally;

public final class CancelledResult extends CompletedExceptionally {

    /**
     * newUpdater requires _resumed to be a volatile int, so renaming or retyping that field fails
     * when this class initialises.
     */
    public static final AtomicIntegerFieldUpdater RESUMED = AtomicIntegerFieldUpdater.newUpdater(CancelledResult.class, "_resumed");
    private volatile int _resumed = 0;

    public CancelledResult(Continuation<?> continuation, Throwable cause, boolean handled) {
        // A null cause becomes a CancellationException naming the continuation, so the stored
        // cause is never null.
        super(cause != null ? cause : new CancellationException("Continuation " + continuation + " was cancelled normally"), handled);
    }
}
