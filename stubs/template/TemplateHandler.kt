// Stand-in for the assistant SDK's template handler type (template.TemplateHandler; the SDK is not served by
// any registry): what a shown template's page calls on the app, and what the app's media templates hear.
package template

import app.audio.Player2
import com.skt.nugu.sdk.platform.android.ux.template.view.media.PlayerCommand

/** The app's side of a shown template: the page's chip, NUGU button and player commands. */
interface TemplateHandler {
    /** The template being shown: its id (the directive's message id) and type. */
    data class TemplateInfo(val templateId: String, val templateType: String)

    /** What a media template's page shows of the playback. */
    interface PlaybackListener {
        fun onProgressChanged(progress: Float, position: Long)

        fun onPlayerStateChanged(activity: Player2.PlaybackState, position: Long, progress: Float, isLast: Boolean)

        fun onDurationRetrieved(durationMs: Long)
    }

    /** The page selected the chip whose text is [text]. */
    fun selectChip(text: String)

    /** The page's NUGU button was pressed. */
    fun onNuguButtonSelected()

    /** The page's player control [command], with its [param]. */
    fun handleCommand(command: PlayerCommand, param: String)
}
