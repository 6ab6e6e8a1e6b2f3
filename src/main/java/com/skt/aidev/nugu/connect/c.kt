package com.skt.aidev.nugu.connect

/** The shrunk name of the debug log consumers that the service names: [i] logs the sync server's state. */
object c {
    @JvmField
    val i = DebugLogConsumer.SYNC_SERVER_LOGGER
}
