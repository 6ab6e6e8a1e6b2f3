package com.skt.aidev.nugu.connect

import io.reactivex.rxjava3.functions.Consumer

/** Step consumers the alert repository's snooze chain names under this holder. */
object ConnectFunction {
    /**
     * Logs the snooze row once it is stored ([DebugLogConsumer.SNOOZE_LOGGER]); typed for the
     * chain's untyped value, which is that row.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val DEFAULT = DebugLogConsumer.SNOOZE_LOGGER as Consumer<Any?>
}
