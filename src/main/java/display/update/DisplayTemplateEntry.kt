package display.update

import directive.ActionHandler

/** A template the display agent holds, under the message id of its directive. */
class DisplayTemplateEntry(val info: ActionHandler.DirectiveInfo, val controller: Any?) : DisplayTemplateAgent.DisplayTemplateEntry {
    /** What the template agent's synchronizer readies beside the entry. */
    val syncObject: Any = info.directive

    override fun templateId(): String = info.directive.messageId
}
