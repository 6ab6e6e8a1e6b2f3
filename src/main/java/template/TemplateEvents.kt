package template

/** What the search screen tells its template handler. */
interface TemplateEvents {
    /** The template being shown: its id and type. */
    data class TemplateInfo(val templateId: String, val templateType: String)
}
