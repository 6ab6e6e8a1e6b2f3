package display.update

/** Runs when the sync of a rendered template is released: the agent clears the template. */
class TemplateReleaser(
    private val agent: DisplayTemplateAgent,
    private val entry: DisplayTemplateAgent.DisplayTemplateEntry,
) : Runnable {
    override fun run() {
        agent.clear(entry.templateId(), false)
    }
}
