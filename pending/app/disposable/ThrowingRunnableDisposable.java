package app.disposable;

public final class ThrowingRunnableDisposable extends ReferenceDisposable<zg.a_2> {
    public ThrowingRunnableDisposable(zg.a_2 runnable) {
        super(runnable);
    }

    @Override // app.disposable.ReferenceDisposable
    public void onDispose(zg.a_2 value) {
        try {
            value.run();
        } catch (Throwable th) {
            // Any Throwable from the action, checked or not, goes through oh.c.d and is thrown.
            throw oh.c.d(th);
        }
    }

    @Override
    public String toString() {
        // Reports itself as ActionDisposable, not by its own class name.
        return "ActionDisposable(disposed=" + isDisposed() + ", " + get() + ")";
    }
}
