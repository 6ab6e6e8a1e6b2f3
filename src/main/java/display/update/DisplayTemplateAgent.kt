package display.update

import app.state.PlayContextHolder
import java.util.concurrent.CopyOnWriteArraySet

/** Holds the templates being shown, by template id, and readies each with its synchronizer. */
abstract class DisplayTemplateAgent {
    /** The templates shown, in the order they came. */
    val activeTemplates = LinkedHashMap<String, DisplayTemplateEntry>()

    /** The shown templates, the newest last: its play context is the display's. */
    val displayContexts: List<DisplayTemplateEntry> get() = activeTemplates.values.toList()

    val templates = HashMap<String, DisplayTemplateEntry>()

    /** Templates waiting for their dialog's state sync, by template id. */
    val templatesPendingSync = HashMap<String, DisplayTemplateEntry>()

    /** Told of each template cleared. */
    val templateListeners: MutableSet<TemplateManager.TemplateListener> = CopyOnWriteArraySet()

    /** The renderers by template type; null until the display sets them. */
    var renderers: MutableMap<String, Renderer>? = null

    abstract val synchronizer: Synchronizer

    /** Releases the context token a template held. */
    abstract val tracker: Tracker

    /** Clears the template held for the directive [messageId]. */
    abstract fun clearTemplate(messageId: String)

    abstract fun releaseTemplate(templateId: String, immediately: Boolean)

    /** Clears the template [templateId] from the display; [force] clears it even while it is in use. */
    abstract fun clearDisplay(templateId: String, force: Boolean)

    /** Clears the template [templateId] once its sync ended; [force] as in [clearDisplay]. */
    abstract fun clear(templateId: String, force: Boolean)

    /** Drops [templateId] from every table of templates. */
    fun removeTemplate(templateId: String, entry: DisplayTemplateEntry) {
        templates.remove(templateId, entry)
        activeTemplates.remove(templateId, entry)
        templatesPendingSync.remove(templateId, entry)
    }

    interface DisplayTemplateEntry {
        fun templateId(): String

        /** The template id, read as a property. */
        val templateId: String get() = templateId()

        val dialogRequestId: String

        /** The dialog session the template came with. */
        val session: Any?

        val templateInfo: TemplateInfo

        val content: Content

        /** The context token of the template. */
        val token: String? get() = templateInfo.token

        val displayType: String?

        /** Whether the template is out of sight. */
        var hidden: Boolean

        /** The play service the template belongs to, since it came; null when it names none. */
        val playContext: PlayContextHolder.PlayContext?

        /** How the template shows in the log. */
        fun label(): String

        /** The template's payload text, as the renderer takes it. */
        fun payload(): String
    }

    /** A template's type and token, and the template it was opened from. */
    class TemplateInfo(val type: String, val token: String?, val parent: TemplateInfo?)

    /** What a template shows: its type and the anchor it is placed beside. */
    interface Content {
        fun type(): String

        fun anchor(): Anchor?

        fun anchorKey(): String? = anchor()?.key()
    }

    fun interface Anchor {
        fun key(): String?
    }

    /** Shows templates of one type. */
    interface Renderer {
        fun render(templateId: String, payload: String, callback: TemplateCallback)

        fun clear(templateId: String)

        /** Forgets [templateId] without clearing it from the screen. */
        fun remove(templateId: String)
    }

    fun interface Tracker {
        fun release(token: String?)
    }

    interface Synchronizer {
        fun prepare(target: Any)
    }
}
