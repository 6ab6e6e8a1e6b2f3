package display.update

import app.session2.SessionRegistry
import app.state.PlayContextHolder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet

/** Holds the templates being shown, by template id, and readies each with its synchronizer. */
abstract class DisplayTemplateAgent : DisplayContract {
    /** The templates shown, in the order they came. */
    val activeTemplates = LinkedHashMap<String, DisplayTemplateEntry>()

    val templates = HashMap<String, DisplayTemplateEntry>()

    /** Templates waiting for their dialog's state sync, by template id. */
    val templatesPendingSync = HashMap<String, DisplayTemplateEntry>()

    /** Told of each template cleared. */
    val templateListeners: MutableSet<TemplateManager.TemplateListener> = CopyOnWriteArraySet()

    /** The renderers by template type; null until the display sets them. */
    var renderers: MutableMap<String, Renderer>? = null

    abstract val synchronizer: Synchronizer

    /** The templates reported rendered, in the order they were; each is handled once. */
    val renderedEntries: MutableList<DisplayTemplateEntry> = CopyOnWriteArrayList()

    /** The rendered templates, oldest first, whose play contexts the agent reports. */
    val displayContexts: List<DisplayTemplateEntry> get() = renderedEntries

    /** What a rendered template is synced with, and what releases it. */
    val registry: Synchronizer get() = synchronizer

    /** The dialog sessions, one activated for each template rendered. */
    abstract val sessionManager: SessionRegistry

    /** The display controllers of the rendered templates, by template id. */
    val renderCallbacks: MutableMap<String, DisplayContract.RenderCallback> = ConcurrentHashMap()

    /** Follows the templates rendered, by the dialog each answered. */
    abstract val renderTracker: RenderTracker

    /** Told of each template rendered. */
    val listeners: MutableSet<RenderListener> = CopyOnWriteArraySet()

    /** Releases the context token a template held. */
    abstract val tracker: Tracker

    /** Clears the template held for the directive [messageId]. */
    abstract fun clearTemplate(messageId: String)

    abstract fun releaseTemplate(templateId: String, immediately: Boolean)

    /** Clears the template [templateId] from the display; [force] clears it even while it is in use. */
    abstract fun clearDisplay(templateId: String, force: Boolean)

    /** Clears the template [templateId] once its sync ended; [force] as in [clearDisplay]. */
    abstract fun clear(templateId: String, force: Boolean)

    /** Drops [templateId] from every table of templates, and its render records. */
    fun removeTemplate(templateId: String, entry: DisplayTemplateEntry) {
        templates.remove(templateId, entry)
        activeTemplates.remove(templateId, entry)
        templatesPendingSync.remove(templateId, entry)
        renderedEntries.remove(entry)
        renderCallbacks.remove(templateId)
    }

    interface DisplayTemplateEntry : SessionRegistry.SessionMarker {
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

        /** How the template shows in the log. */
        fun label(): String

        /** The template's payload text, as the renderer takes it. */
        fun payload(): String

        /** What the template is synced with; its release clears the template. */
        val contextKey: Any

        /** The dialog session the template keeps active: its dialog request, with the template as requester. */
        val sessionKey: Pair<String, SessionRegistry.SessionMarker> get() = dialogRequestId to this

        /** Told once, when the template is rendered. */
        var resultListener: ResultListener?

        /** What the agent's render reports carry: the dialog request the template answered. */
        val renderInfo: String get() = dialogRequestId

        /** The play context the template pushed on the play stack once rendered, or null. */
        var playContext: PlayContextHolder.PlayContext?
    }

    /** A template's type and token, and the template it was opened from. */
    class TemplateInfo(val type: String, val token: String?, val parent: TemplateInfo?) {
        /** The template's id among its family: its token. */
        fun id(): String? = token
    }

    /** What a template shows: its type and the anchor it is placed beside. */
    interface Content {
        fun type(): String

        fun anchor(): Anchor?

        fun anchorKey(): String? = anchor()?.key()

        /** The template this one was opened from, or null. */
        fun parent(): TemplateInfo?

        fun parentId(): String? = parent()?.id()

        /** The play service the template pushes on the play stack, or null. */
        fun playServiceInfo(): PlayServiceInfo?
    }

    fun interface PlayServiceInfo {
        fun playServiceId(): String?
    }

    fun interface ResultListener {
        fun onResult()
    }

    /** Hears each template rendered, with the dialog request it answered. */
    fun interface RenderListener {
        fun onRendered(templateId: String, dialogRequestId: String)
    }

    fun interface RenderTracker {
        fun track(dialogRequestId: String, entry: DisplayTemplateEntry)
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

        /** Stops the clear timer of [templateId]; it stays shown. */
        fun stop(templateId: String)
    }

    fun interface Tracker {
        fun release(token: String?)
    }

    interface Synchronizer {
        fun prepare(target: Any)

        /** Syncs [target] with its dialog; [onReleased], if any, runs when that sync is released. */
        fun register(target: Any, onReleased: Runnable?)
    }
}
