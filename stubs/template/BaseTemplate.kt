// Stand-in for the assistant SDK's template handler base (the UX library's DefaultTemplateHandler,
// template.BaseTemplate in the shrunk build; the SDK is not served by any registry): a shown
// template's link to the client's media player and the listener its page hears playback through.
package template

import app.clientmanager.AgentAccessor
import nugu.NuguProvider

/**
 * The base of a template that shows media: [agent] reaches the client, [mediaListener] is the page's
 * side of the playback, [release] lets go of it.
 */
abstract class BaseTemplate(
    private val nuguProvider: NuguProvider,
    open var templateInfo: TemplateHandler.TemplateInfo
) {
    /** The client's playback controller: the current player and its state listeners. */
    abstract val playbackController: PlaybackController

    /** Hears the playback of the template's media; null while the template is not shown. */
    var mediaListener: TemplateHandler.PlaybackListener? = null

    /** The client the template plays through. */
    fun agent(): Agent = Agent(nuguProvider.getNuguClient(), playbackController)

    /** Lets go of the page's listener. */
    open fun release() {
        mediaListener = null
    }

    /** The client as a template sees it: its media player and its core's playback state. */
    class Agent(private val accessor: AgentAccessor, playbackController: PlaybackController) {
        val core = Core(playbackController)

        /** The audio player agent, or null when the client has none. */
        fun mediaPlayer(): nb.AudioPlayerAgent? = accessor.getAudioPlayerAgent()
    }

    /** The client's core: [playbackStateManager] keeps the listeners of the playback state. */
    class Core(val playbackStateManager: PlaybackController)
}
