package app.coroutines;

import java.util.Objects;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.JvmField;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.Job;

public final class CancelChildHandler extends CancellingNode {
    @JvmField
    public final CancellableContinuationImpl<?> job;

    public Unit invoke(Throwable cause) {
        q(cause);
        return Unit.INSTANCE;
    }

    public CancelChildHandler(CancellableContinuationImpl<?> job) {
        this.job = job;
    }

    @Override
    public void q(Throwable cause) {
        CancellableContinuationImpl<?> job = this.job;
        Job parent = getJob();
        Objects.requireNonNull(job);
        // The parent's cancellation exception is the cancellation passed to the child.
        CancellationException cancellation = parent.getCancellationException();
        // A reusable continuation postpones the cancellation; any other is cancelled and detached.
        job.parentCancelled$kotlinx_coroutines_core(cancellation);
    }
}
