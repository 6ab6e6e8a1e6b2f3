/*
 * Wraps a non-null value that a subclass releases in onDispose; a null reference is the disposed
 * state.
 */
package app.disposable;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 값을 보관하다가 dispose 시 한 번만 onDispose 로 넘긴다
 */
public abstract class ReferenceDisposable<T> extends AtomicReference<T> implements Disposable {
    public abstract void onDispose(T t);

    public ReferenceDisposable(T value) {
        super(value);
        Objects.requireNonNull(value, "value is null");
    }

    @Override
    public final void dispose() {
        T andSet;
        // getAndSet swaps atomically, so if two threads dispose at once only one gets the value
        // and onDispose runs once.
        if (get() != null && (andSet = getAndSet(null)) != null) {
            onDispose(andSet);
        }
    }

    @Override
    public final boolean isDisposed() {
        return get() == null;
    }
}
