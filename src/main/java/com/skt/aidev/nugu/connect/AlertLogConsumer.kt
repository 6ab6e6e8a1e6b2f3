/*
 * Shared RxJava consumers that each write one fixed log line chosen by a type code, with the
 * companion holding one reusable instance per code from 0 to 7. Only codes 2, 3 and 5 use the
 * emitted value, casting it to Throwable or AlertState, so a value of another type fails with
 * ClassCastException; the other codes ignore it, null included.
 */
package com.skt.aidev.nugu.connect

import app.alert.AlertState
import logging.Logger
import taglog.TagLogger
import io.reactivex.rxjava3.functions.Consumer

class AlertLogConsumer(private val type: Int) : Consumer<Any?> {
    companion object {
        val ERROR_LOGGER = AlertLogConsumer(0)
        val REFRESH_LOGGER = AlertLogConsumer(1)
        val THROWABLE_LOGGER = AlertLogConsumer(2)
        val ALERT_STATE_LOGGER = AlertLogConsumer(3)
        val ALREADY_INIT_LOGGER = AlertLogConsumer(4)
        val PLAYER_ERROR_LOGGER = AlertLogConsumer(5)
        val INIT_SDK_LOGGER = AlertLogConsumer(6)
        val REGISTER_LOGGER = AlertLogConsumer(7)
    }

    @Throws(Exception::class)
    override fun accept(value: Any?) {
        // Code 7 and any code not listed fall through to the registerCompletable log line.
        when (type) {
            0 -> Logger.root.debug("com.skt.aidev.nugu.connect error")
            1 -> Logger.root.info("start forced refresh token process")
            2 -> Logger.logThrowable(value as Throwable)
            3 -> TagLogger.instance.debug("NuguAlertDelegate", "alertInitializedState doOnNext ${value as AlertState}", null)
            4 -> TagLogger.instance.info("NuguAlertDelegate", "[initialize] already start initialized waiting", null)
            5 -> TagLogger.instance.error("NuguAlertPlayer", "[mediaPlayerStartCompletable] error", value as Throwable)
            6 -> Logger.root.info("[initializeSdkInterface]")
            else -> Logger.root.info("[registerCompletable]")
        }
    }
}
