/*
 * Kind 0 replaces config.f with an optional value when it differs, rebuilding b_2 with the other
 * seven values copied. Kind 1 logs ASR active-state changes. Any other kind records each received
 * Directive as a DIRECTIVES_RECV event with the current timestamp.
 */
package app.logging3

import app.asr.AsrAgent.ActiveState
import app.functional.ThrowingConsumer
import app.alert.payload.Optional
import app.util.DeviceUtils
import com.google.android.material.datepicker.b_2
import com.skt.nugu.noghelper.model.DirectiveEventTag
import com.skt.nugu.sdk.core.interfaces.message.Directive

class DirectiveReceivedLogger(private val owner: NogEventMonitor, private val kind: Int) : ThrowingConsumer<Any?> {
    override fun accept(o: Any?) {
        when (kind) {
            0 -> {
                val slot6 = o as Optional<*>

                val config = owner.nogHelper.config

                // An empty optional falls back to the current config.f, making the check below
                // false so setConfig is not called.
                val result = slot6.orElse(config.f as String) as String

                if (config.f as String != result) {
                    owner.nogHelper.setConfig(
                        b_2(
                            config.a as String, config.b as String, config.c_3 as String, config.d as String,
                            config.e as String, result, config.g as String, config.h as String
                        )
                    )
                }
            }
            1 -> {
                owner.nogHelper.logDebug("AsrState", "[onStateChanged] ${o as ActiveState}")
            }
            else -> {
                // The cast inside the argument list smart-casts o, which lets messageId be read in
                // the next argument without a second cast.
                owner.nogHelper.logDirectiveEvent(
                    eventTag = DirectiveEventTag.DIRECTIVES_RECV,
                    timestamp = DeviceUtils.currentTimestamp(),
                    dialogRequestId = (o as Directive).dialogRequestId,
                    messageId = o.messageId
                )
            }
        }
    }
}
