/*
 * A consumer whose integer kind picks one fixed log action; the companion holds one shared
 * instance for each of kinds 0 to 3.
 */
package app.device.session

import android.util.Log
import app.functional.ThrowingConsumer
import app.logging.Logger
import app.logging3.DebugFlags

class ErrorLogConsumer(val kind: Int) : ThrowingConsumer<Any> {

    override fun accept(throwable: Any) {
        when (kind) {
            0 -> {
                // Kind 0 casts its argument to Throwable, so any other value throws
                // ClassCastException.
                Logger.e(throwable as Throwable, "anonymousLoginIfAuthError error")
            }

            // The argument is turned into a string even when the debug flag is off.
            1 -> "$throwable".let {
                if (DebugFlags.enabled) {
                    Log.d("DebugRecordMemoryInfo", it, null)
                }
            }

            // Kind 2 ignores its argument and logs a fixed line only under DebugFlags.
            2 -> {
                if (DebugFlags.enabled) {
                    Log.d("NuguDeviceApp", "Observing Setup wizard completion")
                }
            }

            else -> {
                Logger.i("[resetCompletable]")
            }
        }
    }

    companion object {
        @JvmField
        val ACCEPT_ERROR = ErrorLogConsumer(0)

        @JvmField
        val DEBUG_LOG = ErrorLogConsumer(1)

        @JvmField
        val SETUP_OBSERVER = ErrorLogConsumer(2)

        @JvmField
        val RESET_LOGGER = ErrorLogConsumer(3)
    }
}
