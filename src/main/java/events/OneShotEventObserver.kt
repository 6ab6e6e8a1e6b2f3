/*
 * Hands each envelope's payload to the invoker at most once by marking the envelope handled on
 * first delivery; later deliveries and null payloads invoke nothing.
 */
package events

import androidx.lifecycle.Observer
import app.functional.ThrowingConsumer

class OneShotEventObserver<R>(
    private val invoker: (R) -> Unit
): Observer<EventEnvelope<R?>>, ThrowingConsumer<Throwable> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(o: Throwable): Unit =
        (invoker as (Throwable) -> Unit).invoke(o)

    override fun onChanged(o: EventEnvelope<R?>) {
        val content = if (!o.handled) {
            o.handled = true
            o.payload
        } else null
        content?.let(invoker)
    }
}
