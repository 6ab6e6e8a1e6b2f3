package display.update

import app.state.PlayContextHolder
import directive.ActionHandler
import org.json.JSONObject

/** A template the display agent holds, under the message id of its directive. */
class DisplayTemplateEntry(val info: ActionHandler.DirectiveInfo, val controller: Any?) : DisplayTemplateAgent.DisplayTemplateEntry {
    /** What the template agent's synchronizer readies beside the entry. */
    val syncObject: Any = info.directive

    override fun templateId(): String = info.directive.messageId

    private val json: JSONObject = runCatching { JSONObject(info.directive.payload) }.getOrDefault(JSONObject())

    override val dialogRequestId: String get() = info.directive.dialogRequestId

    override val session: Any? get() = controller

    /** The type is the directive's name; the parent is the template the payload's history control names. */
    override val templateInfo: DisplayTemplateAgent.TemplateInfo = DisplayTemplateAgent.TemplateInfo(
        info.directive.name,
        json.optString("token").ifEmpty { null },
        json.optJSONObject("historyControl")?.optString("parentToken")?.ifEmpty { null }?.let {
            DisplayTemplateAgent.TemplateInfo(info.directive.name, it, null)
        },
    )

    override val content: DisplayTemplateAgent.Content = object : DisplayTemplateAgent.Content {
        override fun type(): String = info.directive.name

        override fun anchor(): DisplayTemplateAgent.Anchor? =
            json.optJSONObject("anchor")?.let { anchor -> DisplayTemplateAgent.Anchor { anchor.optString("key").ifEmpty { null } } }

        override fun parent(): DisplayTemplateAgent.TemplateInfo? = templateInfo.parent

        /** The payload's play stack control, when it pushes its play service. */
        override fun playServiceInfo(): DisplayTemplateAgent.PlayServiceInfo? =
            json.optJSONObject("playStackControl")?.takeIf { it.optString("type") == "PUSH" }?.let { control ->
                DisplayTemplateAgent.PlayServiceInfo { control.optString("playServiceId").ifEmpty { null } }
            }
    }

    override val contextKey: Any get() = syncObject

    override var resultListener: DisplayTemplateAgent.ResultListener? = null

    override var playContext: PlayContextHolder.PlayContext? = null

    override val displayType: String? get() = json.optString("type").ifEmpty { null }

    override var hidden: Boolean = false

    override fun label(): String = "${info.directive.namespace}.${info.directive.name} (${templateId()})"

    override fun payload(): String = info.directive.payload
}
