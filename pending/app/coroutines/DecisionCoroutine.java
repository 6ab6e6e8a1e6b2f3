package app.coroutines;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class DecisionCoroutine<T> extends ci.n_2<T> {
    public static final AtomicIntegerFieldUpdater DECISION = AtomicIntegerFieldUpdater.newUpdater(DecisionCoroutine.class, "_decision");
    /**
     * 0 means undecided; E claims an undecided value by setting it to 2.
     */
    private volatile int _decision = 0;

    @Override
    public void e(Object result) {
        E(result);
    }

    @Override
    public void E(Object result) {
        boolean suspended;
        while (true) {
            int decision = this._decision;
            // A value of 1 means the result must be dispatched; any other non-zero value means a
            // second resume and throws.
            if (decision != 0) {
                if (decision == 1) {
                    suspended = false;
                    break;
                }
                throw new IllegalStateException("Already resumed".toString());
            } else if (DECISION.compareAndSet(this, 0, 2)) {
                suspended = true;
                break;
            }
        }
        // once the caller has already returned, the result is dispatched to the continuation
        if (!suspended) {
            ci.e_2.c(IntrinsicsKt.intercepted(h), kotlinx.coroutines.CompletionStateKt.recoverResult(result, h), null, 2);
        }
    }

    protected DecisionCoroutine() {
        super(null, null);
    }
}
