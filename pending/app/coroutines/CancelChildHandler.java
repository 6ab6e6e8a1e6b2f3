package app.coroutines;

import java.util.Objects;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.JvmField;

import zh.i_2;
import zh.z0_2;

public final class CancelChildHandler extends CancellingNode {
    @JvmField
    public final i_2<?> job;

    public Unit invoke(Throwable cause) {
        q(cause);
        return Unit.INSTANCE;
    }

    public CancelChildHandler(i_2<?> job) {
        this.job = job;
    }

    @Override
    public void q(Throwable cause) {
        i_2<?> job = this.job;
        z0_2 parent = r();
        Objects.requireNonNull(job);
        // The result of the parent's M() is the cancellation passed to the child.
        CancellationException cancellation = parent.M();
        // l is tried first only when h is 2 and s() holds; if l returns true, m and o are skipped.
        if ((job.h == 2 && job.s()) ? !((ci.d_2) job.i).l(cancellation) : true) {
            job.m(cancellation);
            job.o();
        }
    }
}
