package display.update

import com.skt.nugu.sdk.core.interfaces.message.Directive

/**
 * Shows the audio player's templates: each directive waits as a [QueueItem] until the executor
 * renders it, and update directives of its dialog are applied once it is ready.
 */
abstract class AudioPlayerTemplateHandler {
    /** The item the executor renders next. */
    var pendingItem: QueueItem? = null

    /** The queued items by message id. */
    abstract val items: Map<String, QueueItem>

    abstract fun render(item: QueueItem)

    abstract fun update(item: QueueItem)

    class QueueItem(val directive: Directive, val renderInfo: Any?) {
        var isReady = false

        var updateDirective: Directive? = null
    }
}
