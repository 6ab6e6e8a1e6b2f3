/*
 * Send side of a channel: send takes a Kotlin Continuation, and close takes a cause.
 */
package app.channel2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface SendChannel<E> {
    public Object send(final E element, final Continuation<? super Unit> continuation);
    
    public boolean close(final Throwable cause);
}
