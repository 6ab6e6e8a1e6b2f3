package app.lanledex.callbacks

import events.LazyLiveDataHolder

/** The live data of a holder's event queue, which the alert callbacks post into. */
val <T : Any> LazyLiveDataHolder<T>.channel get() = queue
