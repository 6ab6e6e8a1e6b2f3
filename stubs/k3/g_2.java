package k3;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Stands in for the play-services tasks API's Task (g_2 in the shrunk build), which no registry
 * serves: the result of an asynchronous operation that completes once, with a value or with an
 * exception. Listeners added before or after completion run once, on the executor given with them.
 */
public class g_2<T> {

    /** Told when a task completes. */
    public interface OnCompleteListener<T> {
        void onComplete(g_2<T> task);
    }

    private final Object lock = new Object();
    private boolean complete;
    private T result;
    private Exception exception;
    private final List<Runnable> pending = new ArrayList<>();

    g_2() {
    }

    /** Whether the task has completed, with a value or with an exception. */
    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    /** Whether the task completed with a value. */
    public boolean k() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    /** The value of a successful task; throws when the task failed or has not completed yet. */
    public T h() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exception != null) {
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    /** The exception of a failed task, or null while it runs or when it succeeded. */
    public Exception g() {
        synchronized (lock) {
            return exception;
        }
    }

    /** Runs listener with this task once it completes (at once, if it already has). */
    public g_2<T> addOnCompleteListener(Executor executor, OnCompleteListener<T> listener) {
        Runnable call = () -> executor.execute(() -> listener.onComplete(this));
        boolean runNow;
        synchronized (lock) {
            runNow = complete;
            if (!runNow) {
                pending.add(call);
            }
        }
        if (runNow) {
            call.run();
        }
        return this;
    }

    /**
     * A task that completes with what continuation returns for this task once this one completes,
     * or fails with what it throws.
     */
    public <R> g_2<R> continueWith(Executor executor, a_2<T, R> continuation) {
        h_2<R> next = new h_2<>();
        addOnCompleteListener(executor, done -> {
            try {
                next.b(continuation.c(done));
            } catch (Exception e) {
                next.trySetException(e);
            }
        });
        return next.a;
    }

    boolean finish(T value, Exception error) {
        List<Runnable> toRun;
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            exception = error;
            toRun = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable call : toRun) {
            call.run();
        }
        return true;
    }
}
