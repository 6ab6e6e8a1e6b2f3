package display.update

/** Keeps the shown templates up to date; its listeners hear when one is cleared. */
interface TemplateManager {
    fun updateTemplate(templateId: String)

    /** Hears each template cleared, with its display type and whether it was visible. */
    interface TemplateListener {
        fun onCleared(templateId: String, displayType: String?, visible: Boolean)
    }
}
