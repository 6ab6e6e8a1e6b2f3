package display.update

/** What a renderer reports on one template of [agent]: shown again, or failed and let go. */
class TemplateCallback(
    val entry: DisplayTemplateAgent.DisplayTemplateEntry,
    val agent: DisplayTemplateAgent,
    val templateId: String,
) {
    /** The template is on screen. */
    fun onRendered() {
        entry.hidden = false
    }

    /** The template could not be shown, so the agent no longer holds it. */
    fun onRenderFailed() {
        agent.removeTemplate(templateId, entry)
    }
}
