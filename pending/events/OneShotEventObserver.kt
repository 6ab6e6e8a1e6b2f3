package events

import androidx.lifecycle.Observer
import app.functional.ThrowingFunction
import reactive.Signal

class OneShotEventObserver<R>(
    private val invoker: (R) -> Signal
): Observer<EventEnvelope<R?>>, ThrowingFunction<Throwable> {

    @Suppress("UNCHECKED_CAST")
    override fun onError(o: Throwable): Signal =
        (invoker as (Throwable) -> Signal).invoke(o)

    override fun onChanged(o: EventEnvelope<R?>) {
        val content = if (!o.exhausted) {
            o.exhausted = true
            o.payload
        } else null
        content?.let(invoker)
    }
}
