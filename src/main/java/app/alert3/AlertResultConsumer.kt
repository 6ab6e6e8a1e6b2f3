/*
 * Four shared consumers differ only by the kind code set at construction. accept dispatches on
 * that code to log one of four things: a setup-wait notice, a throwable, each ignored alert's
 * payload, or a lock result. Each branch casts its input, so a consumer given the wrong type
 * throws ClassCastException.
 */
package app.alert3

import alert.ontime.OnTimeAlertEvent
import app.functional.ThrowingConsumer
import timber.log.Timber
import app.logging.Logger
import app.util4.LoggerProxy

class AlertResultConsumer(private val kind: Int) : ThrowingConsumer<Any?> {
    override fun accept(o: Any?) {
        when (kind) {
            0 -> {
                Timber.i("Setup wizard not completed. Starting waiting timer")
            }
            1 -> {
                Timber.e(o as Throwable)
            }
            2 -> {
                for (event in o as List<*>) {
                    event as OnTimeAlertEvent
                    Logger.d("NuguAlertAgent", "[AlertIgnored] ${event.payload}", null)
                }
            }
            else -> {
                // Every kind other than 0–2 reaches this branch, which is how lockHandler (kind 3)
                // is served. A null input logs as null.
                Logger.d("NuguAlertAgent", "[getDirectiveHandleLockSingle] get lock. (success ? ${o as Boolean?})", null)
            }
        }
    }

    companion object {
        @JvmField
        val setupWaitHandler: AlertResultConsumer = AlertResultConsumer(0)
        @JvmField
        val errorHandler: AlertResultConsumer = AlertResultConsumer(1)
        @JvmField
        val alertIgnoredHandler: AlertResultConsumer = AlertResultConsumer(2)
        @JvmField
        val lockHandler: AlertResultConsumer = AlertResultConsumer(3)
    }

}
