package app.disposable;

public interface Disposable {
    /**
     * Each call returns a new instance, not a shared one.
     */
    static Disposable empty() {
        return new RunnableDisposable(bh.a_2.b);
    }
    void dispose();

    boolean isDisposed();
}
