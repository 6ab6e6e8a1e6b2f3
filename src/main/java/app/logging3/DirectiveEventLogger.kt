/*
 * Kind 0 keeps config.a in step with an optional value, and any other kind turns render-state
 * changes into directive events. The config update rebuilds b_2 with all eight values, swapping
 * only the first one. It runs only when the value differs, so an unchanged or absent value leaves
 * the config alone.
 */
package app.logging3

import app.functional.ThrowingConsumer
import app.alert.payload.Optional
import app.util.DeviceUtils
import com.google.android.material.datepicker.b_2
import com.skt.nugu.noghelper.model.DirectiveEventTag
import app.events2.RenderState

class DirectiveEventLogger(private val owner: NogEventMonitor, private val kind: Int) : ThrowingConsumer<Any?> {
    override fun accept(o: Any?) {
        when (kind) {
            0 -> {
                val slot1 = o as Optional<*>

                val config = owner.nogHelper.config

                // An empty optional falls back to the current config.a, so the comparison below is
                // equal and nothing is written.
                val result = slot1.orElse(config.a as String) as String

                if (config.a as String != result) {
                    owner.nogHelper.setConfig(
                        b_2(
                            result, config.b as String, config.c_3 as String, config.d as String,
                            config.e as String, config.f as String, config.g as String, config.h as String
                        )
                    )
                }
            }
            else -> {
                o as RenderState

                // Only requested, page-loaded and failed states map to tags; every other state
                // yields null and is dropped by the let below.
                val eventTag: DirectiveEventTag? = when (o) {
                    is RenderState.RenderRequested -> DirectiveEventTag.DIRECTIVE_REQ
                    is RenderState.RenderPagedLoaded -> DirectiveEventTag.DIRECTIVE_SUCCESS
                    is RenderState.RenderFailed -> DirectiveEventTag.DIRECTIVE_FAIL
                    else -> null
                }

                eventTag?.let { tag ->
                    owner.nogHelper.logDirectiveEvent(
                        eventTag = tag,
                        timestamp = DeviceUtils.currentTimestamp(),
                        dialogRequestId = o.dialogRequestId,
                        messageId = o.templateId
                    )
                }
            }
        }
    }
}
