/*
 * Shared RxJava consumers that log one message selected by a type code, with the companion holding
 * one instance per code from 0 to 3. Codes 0 and 2 write to Logcat only while DebugFlags.enabled
 * is set, code 1 logs a Throwable, and code 3 or any unlisted code casts the value to SnoozeEntity
 * and logs it.
 */
package com.skt.aidev.nugu.connect

import android.util.Log
import com.skt.nugu.agent.alert.scheduler.database.SnoozeEntity
import app.logging3.DebugFlags
import logging.Logger
import app.util4.LoggerProxy
import state.SyncServerState
import taglog.TagLogger
import io.reactivex.rxjava3.functions.Consumer

class DebugLogConsumer(private val type: Int) : Consumer<Any> {
    companion object {
        val CONNECTING_LOGGER = DebugLogConsumer(0)
        val THROWABLE_LOGGER = DebugLogConsumer(1)
        val SYNC_SERVER_LOGGER = DebugLogConsumer(2)
        val SNOOZE_LOGGER = DebugLogConsumer(3)
    }

    @Throws(Exception::class)
    override fun accept(value: Any) {
        when (type) {
            0 -> if (DebugFlags.enabled) Log.d("DelegationController", "connecting...")
            1 -> Logger.logThrowable(value as Throwable)
            2 -> if (DebugFlags.enabled) Log.d("SyncServer", "syncServerStateSubject.observe(): ${value as SyncServerState}")
            else -> TagLogger.instance.info("NuguAlertScheduler", "[insertSnooze] ${value as SnoozeEntity}", null)
        }
    }
}
