package events

import androidx.lifecycle.q_2

open class LazyLiveDataHolder<T: Any> {
    private val queueLazy = lazy { q_2<EventEnvelope<T?>>() }

    val queue by queueLazy
}
