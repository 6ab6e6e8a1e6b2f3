// Stand-in for the assistant SDK's display agent (the client's displayUpdateManager; the SDK is not served
// by any registry): it takes the Display template directives, hands each to the app's renderer (r_2) and
// learns from the app when the template was rendered, failed, cleared or touched.
package display.update

import app.namespace.NamespaceAndName
import app.util4.LoggerProxy
import com.google.gson.JsonParser
import com.skt.nugu.sdk.core.interfaces.message.Header
import directive.ActionHandler
import directive.ActionResult
import java.util.EnumSet
import java.util.concurrent.ConcurrentHashMap

/**
 * A template directive is completed once the app reports it rendered (at once while no renderer is
 * set) and failed when the renderer refuses it or the app reports a render failure; Display.Close clears the template shown for its
 * play service. As the [DisplayUpdateHandler.Controller] it applies Display.Update to the shown
 * template whose token the update names.
 */
class DisplayAgent : ActionHandler(), DisplayUpdateHandler.Controller {
    /** The app's renderer; templates that come while there is none fail. */
    @Volatile
    var renderer: r_2? = null

    /** The renderer, under the name the client manager clears it by. */
    var callback: r_2?
        get() = renderer
        set(value) {
            renderer = value
        }

    private class Shown(val info: DirectiveInfo, val playServiceId: String?, val token: String?) {
        @Volatile
        var rendered = false
    }

    /** The templates handed to the renderer, by template id (the directive's message id). */
    private val shown = ConcurrentHashMap<String, Shown>()

    override fun getConfiguration(): Map<NamespaceAndName, ActionResult> =
        (TEMPLATES + CLOSE).associate { NamespaceAndName(NAMESPACE, it) to VISUAL }

    override fun preHandleDirective(info: DirectiveInfo) = Unit

    override fun handleDirective(info: DirectiveInfo) {
        val directive = info.directive
        val payload = runCatching { JsonParser.parseString(directive.payload).asJsonObject }.getOrNull()
        if (payload == null) {
            info.result.setFailed("[handleDirective] invalid payload: ${directive.payload}")
            return
        }
        val playServiceId = payload.get("playServiceId")?.takeIf { it.isJsonPrimitive }?.asString
        if (directive.name == CLOSE) {
            val target = shown.entries.firstOrNull { it.value.playServiceId == playServiceId }
            if (target == null) {
                info.result.setFailed("[handleDirective] nothing shown for $playServiceId")
                return
            }
            renderer?.a(target.key, true)
            info.result.setCompleted()
            return
        }
        val renderer = renderer
        val templateId = directive.messageId
        if (renderer == null) {
            // Nothing shows templates yet: the template is dropped, the rest of its dialog goes on.
            LoggerProxy.delegate?.warn(NAMESPACE, "[handleDirective] no renderer, not shown: $templateId", null)
            info.result.setCompleted()
            return
        }
        val token = payload.get("token")?.takeIf { it.isJsonPrimitive }?.asString
        shown[templateId] = Shown(info, playServiceId, token)
        val accepted = renderer.c(templateId, directive.name, directive.payload, directive.header, DisplayType.INFORMATION, null)
        if (!accepted) {
            shown.remove(templateId)
            info.result.setFailed("[handleDirective] not rendered: $templateId")
        }
    }

    override fun cancelDirective(info: DirectiveInfo) {
        val templateId = info.directive.messageId
        if (shown.remove(templateId) != null) {
            renderer?.a(templateId, true)
        }
    }

    /** The app showed [templateId]; its directive is completed. */
    fun notifyRendered(templateId: String, controller: UpdateState?) {
        shown[templateId]?.let {
            it.rendered = true
            it.info.result.setCompleted()
        }
    }

    /** The app could not show [templateId]; its directive fails. */
    fun notifyRenderFailed(templateId: String) {
        shown.remove(templateId)?.info?.result?.setFailed("render failed: $templateId")
    }

    /** The app cleared [templateId]. */
    fun notifyCleared(templateId: String) {
        shown.remove(templateId)?.takeIf { !it.rendered }?.info?.result?.setCompleted()
    }

    /** The ids of the templates the app reported rendered and has not cleared. */
    val renderedTemplateIds: Set<String> get() = shown.filterValues { it.rendered }.keys

    /** The play service of the shown template [templateId], or null. */
    fun playServiceIdOf(templateId: String): String? = shown[templateId]?.playServiceId

    /** The user touched [templateId]; true when it is still shown. */
    fun notifyUserInteraction(templateId: String): Boolean = shown.containsKey(templateId)

    override fun handleUpdate(header: Header, token: String, payload: String, callback: DisplayUpdateHandler.Controller.Callback) {
        val target = shown.entries.firstOrNull { it.value.token == token }
        val renderer = renderer
        if (target == null || renderer == null) {
            callback.onFailure("no template shown with token $token")
            return
        }
        renderer.b(target.key, payload)
        callback.onSuccess()
    }

    companion object {
        const val NAMESPACE = "Display"
        const val CLOSE = "Close"

        /** A template waits for and holds the screen, not the audio: speech of its dialog goes on. */
        private val VISUAL = ActionResult.create(EnumSet.of(ActionResult.Target.VISUAL), EnumSet.of(ActionResult.Target.VISUAL))

        /** The template directives of the Display interface. */
        val TEMPLATES = listOf(
            "FullText1", "FullText2", "FullText3", "ImageText1", "ImageText2", "ImageText3", "ImageText4",
            "TextList1", "TextList2", "TextList3", "TextList4", "ImageList1", "ImageList2", "ImageList3",
            "Weather1", "Weather2", "Weather3", "Weather4", "Weather5", "FullImage", "Score1", "Score2",
            "SearchList1", "SearchList2", "UnifiedSearch1", "CustomTemplate", "Dummy"
        )
    }
}
