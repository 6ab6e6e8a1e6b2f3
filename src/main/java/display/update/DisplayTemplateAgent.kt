package display.update

/** Holds the templates being shown, by template id, and readies each with its synchronizer. */
abstract class DisplayTemplateAgent {
    val activeTemplates = HashMap<String, DisplayTemplateEntry>()

    val templates = HashMap<String, DisplayTemplateEntry>()

    abstract val synchronizer: Synchronizer

    /** Clears the template held for the directive [messageId]. */
    abstract fun clearTemplate(messageId: String)

    abstract fun releaseTemplate(templateId: String, immediately: Boolean)

    interface DisplayTemplateEntry {
        fun templateId(): String
    }

    interface Synchronizer {
        fun prepare(target: Any)
    }
}
