/*
 * Runs its runnable on the first dispose only. toString reports the disposed flag and the
 * runnable, or null after disposal.
 */
package app.disposable;

public final class RunnableDisposable extends ReferenceDisposable<Runnable> {
    public RunnableDisposable(Runnable runnable) {
        super(runnable);
    }

    @Override
    public void onDispose(Runnable value) {
        value.run();
    }

    public String toString() {
        return "RunnableDisposable(disposed=" + isDisposed() + ", " + get() + ")";
    }
}
