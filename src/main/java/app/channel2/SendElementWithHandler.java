package app.channel2;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.JvmField;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.internal.OnUndeliveredElementKt;
import kotlinx.coroutines.internal.UndeliveredElementException;

/**
 * Send element that reports its element to {@link #onUndeliveredHandler} when its send is cancelled.
 */
public final class SendElementWithHandler<E> extends SendElement<E> {
    @JvmField
	public final Function1<E, Unit> onUndeliveredHandler;

    public SendElementWithHandler(final E element, final CancellableContinuation<? super Unit> continuation, Function1<? super E, Unit> onUndeliveredHandler) {
        super(element, continuation);
        this.onUndeliveredHandler = (Function1<E, Unit>) onUndeliveredHandler;
    }
    
    @Override
    public boolean remove() {
        // The handler runs only when super.remove() returns true. A false result skips it and returns
        // false.
        if (!super.remove()) return false;
        onCancelled();
        return true;
    }
    
    @Override
    public void onCancelled() {
        // The context is taken from the waiting continuation that belongs to this send.
        final CoroutineContext context = continuation.getContext();
        final UndeliveredElementException undeliveredException = OnUndeliveredElementKt.callUndeliveredElementCatchingException(onUndeliveredHandler, element, null);
        // A null result means there is nothing to report. Otherwise the exception is passed on
        // with the context rather than thrown here.
        if (undeliveredException != null) {
            kotlinx.coroutines.CoroutineExceptionHandlerKt.handleCoroutineException(context, undeliveredException);
        }
    }    
}
