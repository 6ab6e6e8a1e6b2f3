/*
 * Defers creating the event LiveData until first read; queue and eventQueue share it.
 */
package events

import androidx.lifecycle.MutableLiveData

open class LazyLiveDataHolder<T: Any> {
    private val queueLazy = lazy { MutableLiveData<EventEnvelope<T?>>() }

    val queue by queueLazy

    val eventQueue get() = queue
}
