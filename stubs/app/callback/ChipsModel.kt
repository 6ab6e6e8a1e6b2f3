// Stand-in for the assistant SDK's chips agent (app.callback.ChipsModel; the SDK is not served by any
// registry): keeps the suggested utterances that the gateway's Chips.Render directives carry.
package app.callback

import app.namespace.NamespaceAndName
import chips.Chip
import directive.ActionHandler
import directive.ActionResult
import org.json.JSONObject

/**
 * Parses each Chips.Render payload (`target`: DM, LISTEN or SPEAKING, and `chips`: type and text)
 * (and a chip's `token`) into [ChipsPayload] and keeps it by dialog request id until [take] hands it to the dialog state.
 */
class ChipsModel : ActionHandler() {
    private val payloads = java.util.concurrent.ConcurrentHashMap<String, ChipsPayload>()

    /** The chips of one dialog and the dialog state they are shown in. */
    data class ChipsPayload(val target: PayloadTarget, val chips: List<Chip>?) {
        enum class PayloadTarget {
            DM,
            LISTEN,
            SPEAKING
        }

        /** The shrunk accessors: the chips (none when the payload had none) and the target. */
        fun a(): List<Chip> = chips.orEmpty()

        fun b(): PayloadTarget = target
    }

    /** The chips kept for [dialogRequestId], removed as they are taken. */
    fun take(dialogRequestId: String): ChipsPayload? = payloads.remove(dialogRequestId)

    override fun getConfiguration(): Map<NamespaceAndName, ActionResult> = mapOf(RENDER to ActionResult.DEFAULT)

    override fun preHandleDirective(info: DirectiveInfo) = Unit

    override fun handleDirective(info: DirectiveInfo) {
        try {
            val json = JSONObject(info.directive.payload)
            val chips = json.optJSONArray("chips")?.let { array ->
                (0 until array.length()).map { index ->
                    val chip = array.getJSONObject(index)
                    val type = runCatching { Chip.ChipType.valueOf(chip.optString("type")) }.getOrDefault(Chip.ChipType.GENERAL)
                    Chip(type, chip.optString("text"), chip.optString("token").takeIf { it.isNotEmpty() })
                }
            }
            val target = ChipsPayload.PayloadTarget.valueOf(json.optString("target", "DM"))
            payloads[info.directive.dialogRequestId] = ChipsPayload(target, chips)
            info.result.setCompleted()
        } catch (e: Exception) {
            info.result.setFailed("invalid payload: ${info.directive.payload}")
        }
    }

    override fun cancelDirective(info: DirectiveInfo) {
        payloads.remove(info.directive.dialogRequestId)
    }

    companion object {
        @JvmField
        val RENDER = NamespaceAndName("Chips", "Render")
    }
}
