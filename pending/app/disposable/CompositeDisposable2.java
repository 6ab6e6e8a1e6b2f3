package app.disposable;

import java.util.concurrent.atomic.AtomicReference;

/**
 * 교체 가능한 Disposable 하나를 보관한다
 */
public final class CompositeDisposable2 implements Disposable {
    public final AtomicReference<Disposable> ref = new AtomicReference<>();

    public Disposable get() {
        Disposable d = ref.get();
        // Never exposes the DISPOSED marker; callers get ah.b_2.INSTANCE in its place.
        return d == ah.a_2.DISPOSED ? ah.b_2.INSTANCE : d;
    }

    public boolean replace(Disposable d) {
        return ah.a_2.g(ref, d);
    }

    @Override
    public void dispose() {
        ah.a_2.a(ref);
    }

    @Override
    public boolean isDisposed() {
        return ah.a_2.c(ref.get());
    }
}
