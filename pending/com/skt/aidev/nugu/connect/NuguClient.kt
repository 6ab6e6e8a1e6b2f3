package com.skt.aidev.nugu.connect

/** The voice chrome states that the sessions of other apps are told about ([NuguStateObserverImpl]). */
object NuguClient {
    const val CHROME_STATE_UNKNOWN = 0
    const val CHROME_STATE_LISTENING = 1
    const val CHROME_STATE_INDETERMINATE = 2
}
