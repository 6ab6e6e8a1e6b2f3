/*
 * Scope coroutine whose completion goes through a three-value decision flag. afterCompletion and
 * afterResume both end up in afterResume, which either claims the undecided flag or dispatches the
 * result to uCont.
 */
package app.coroutines;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.internal.DispatchedContinuationKt;
import kotlinx.coroutines.internal.ScopeCoroutine;

public final class DecisionCoroutine<T> extends ScopeCoroutine<T> {
    public static final AtomicIntegerFieldUpdater DECISION = AtomicIntegerFieldUpdater.newUpdater(DecisionCoroutine.class, "_decision");
    /**
     * 0 means undecided; afterResume claims an undecided value by setting it to 2.
     */
    private volatile int _decision = 0;

    @Override
    public void afterCompletion(Object result) {
        afterResume(result);
    }

    @Override
    public void afterResume(Object result) {
        // Loops until it reads a nonzero value or wins the compare-and-set; a failed CAS means the
        // flag changed, so it is read again. Trace: 0 becomes 2 and nothing is dispatched; 1 leads
        // to dispatch; 2, as on a second call, throws Already resumed.
        boolean suspended;
        while (true) {
            int decision = this._decision;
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
            // recoverResult unwraps the result, which is then resumed on the intercepted
            // continuation so it runs on uCont's dispatcher.
            DispatchedContinuationKt.resumeCancellableWith(IntrinsicsKt.intercepted(uCont), kotlinx.coroutines.CompletionStateKt.recoverResult(result, uCont), null);
        }
    }

    protected DecisionCoroutine(CoroutineContext context, Continuation<? super T> uCont) {
        super(context, uCont);
    }
}
