package app.webview

import app.clientmanager.AgentAccessor
import nugu.NuguProvider
import template.TemplateHandler
import template.PlaybackController
import timber.log.Timber

// Names the web result screen and its media template read, declared once here.

/** The client's playback controller: the player that plays now and its state listeners. */
val AgentAccessor.playbackController: PlaybackController
    get() = PlaybackController.of(this)

/** The screen's media template reaches the client through the screen's client manager. */
class MediaEventListener(private val fragment: DuxFragment) : NuguProvider {
    override fun getNuguClient(): AgentAccessor = fragment.clientManager.platform
}

/** Each template info the screen emits replaces the media template's. */
typealias TemplateInfoObserver = TemplateInfoChangeHandler

/** Logs a failure of the template info stream. */
object MediaErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Timber.e(error, "templateInfoObservable")
    }
}

/** The info of a template whose id may be missing (an update without one): the id is then empty. */
fun TemplateInfo(templateId: String?, templateType: String): TemplateHandler.TemplateInfo =
    TemplateHandler.TemplateInfo(templateId ?: "", templateType)
