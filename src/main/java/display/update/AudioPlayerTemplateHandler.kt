package display.update

import com.skt.nugu.sdk.core.interfaces.message.Directive
import directive.BaseDirectiveHandler
import java.util.concurrent.ConcurrentHashMap

/**
 * Shows the audio player's templates: each directive waits as a [QueueItem] until the executor
 * renders it, and update directives of its dialog are applied once it is ready.
 */
abstract class AudioPlayerTemplateHandler {
    /** The item the executor renders next. */
    var pendingItem: QueueItem? = null

    /** The queued items by message id. */
    abstract val items: MutableMap<String, QueueItem>

    /** The item taken in last, until the next one takes its place ([releaseCurrent]). */
    var current: QueueItem? = null

    /** Readies each item taken in for its turn, and lets go of one released. */
    abstract val dispatcher: Dispatcher

    /** The templates rendered, by template id. */
    val templates: MutableMap<String, Template> = ConcurrentHashMap()

    /** The rendered templates under the name the render-failure task reads. */
    val templateInfos: MutableMap<String, Template> get() = templates

    /** Ids of the templates not yet cleared. */
    val pendingTemplates: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Told when a template is cleared. */
    abstract val callback: Callback

    abstract fun render(item: QueueItem)

    /** A template could not be shown: its directive is failed and it is let go. */
    abstract fun handleRenderFailed(templateId: String, template: Template)

    /** Tells the listeners that [templateId] was cleared. */
    abstract fun notifyCleared(templateId: String, template: Template)

    /** Shows [template] again with its latest item; [force] redraws it even when unchanged. */
    abstract fun updateTemplate(template: Template, force: Boolean)

    abstract fun update(item: QueueItem)

    /** Clears the template of [item] and lets the item go; [force] clears it even while it is in use. */
    abstract fun clearItem(item: QueueItem, force: Boolean)
    /** Lets go of the current item before a new one takes its place: it leaves the queue and is released. */
    fun releaseCurrent() {
        val item = current ?: return
        current = null
        items.remove(item.key, item)
        if (pendingItem === item) {
            pendingItem = null
        }
        dispatcher.release(item)
    }

    class QueueItem(val directive: Directive, val renderInfo: Any?) {
        var isReady = false

        var updateDirective: Directive? = null

        /** A request to clear the template [templateId]; [force] clears it even while it is in use. */
        data class ClearTask(val templateId: String, val force: Boolean)
        /** Told whether the item's template was shown. */
        var listener: Listener? = null

        /** The key the item is queued under: its directive's message id. */
        val key: String get() = directive.messageId

        /** An item for the directive of [info]: what it renders is the directive's payload. */
        constructor(info: BaseDirectiveHandler.DirectiveInfo, listener: Listener?) : this(info.directive, info.directive.payload) {
            this.listener = listener
        }
    }

    /** Hears whether the template of the item it came with was shown. */
    fun interface Listener {
        fun onResult(templateId: String, rendered: Boolean)
    }

    /** Readies items for their turn (the play synchronizer's part). */
    interface Dispatcher {
        fun dispatch(item: QueueItem)

        fun release(item: QueueItem)
    }

    /** One rendered template: its id and the item it shows. */
    class Template(val id: String, val item: QueueItem)

    fun interface Callback {
        fun onTemplateCleared(templateId: String)
    }
}
