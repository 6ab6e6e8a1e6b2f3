/*
 * Holds at most one replaceable disposable in an atomic reference, managed through RxJava's
 * DisposableHelper.
 */
package app.disposable;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;

/**
 * 교체 가능한 Disposable 하나를 보관한다
 */
public final class CompositeDisposable2 implements Disposable {
    public final AtomicReference<Disposable> ref = new AtomicReference<>();

    public Disposable get() {
        Disposable d = ref.get();
        // Never exposes the DISPOSED marker; callers get EmptyDisposable.INSTANCE in its place.
        return d == DisposableHelper.DISPOSED ? EmptyDisposable.INSTANCE : d;
    }

    public boolean replace(Disposable d) {
        // DisposableHelper.set disposes the previously held value. Once this holder is disposed,
        // it disposes d and returns false.
        return DisposableHelper.set(ref, d);
    }

    @Override
    public void dispose() {
        // Swaps in the DISPOSED marker and disposes whatever was held, so later replace calls
        // dispose their argument.
        DisposableHelper.dispose(ref);
    }

    @Override
    public boolean isDisposed() {
        return DisposableHelper.isDisposed(ref.get());
    }
}
