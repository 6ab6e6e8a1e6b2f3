package app.disposable;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;

public final class ThrowingRunnableDisposable extends ReferenceDisposable<Action> {
    public ThrowingRunnableDisposable(Action runnable) {
        super(runnable);
    }

    @Override // app.disposable.ReferenceDisposable
    public void onDispose(Action value) {
        try {
            value.run();
        } catch (Throwable th) {
            // Any Throwable from the action, checked or not, goes through ExceptionHelper.wrapOrThrow and is thrown.
            throw ExceptionHelper.wrapOrThrow(th);
        }
    }

    @Override
    public String toString() {
        // Reports itself as ActionDisposable, not by its own class name.
        return "ActionDisposable(disposed=" + isDisposed() + ", " + get() + ")";
    }
}
