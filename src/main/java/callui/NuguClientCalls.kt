package callui

import app.clientmanager.AgentAccessor
import app.clientmanager.NuguClient
import dialog.ActiveCall
import app.speech2.SpeechDetector
import com.skt.aidev.nugustb.nugusdk.display.model.RendererInfo
import io.reactivex.rxjava3.core.Observable

// The client's render reports and recognizer state under the names the call screen uses.

/** The call template is on screen; [updateType] tells an update from a first render (null). */
fun NuguClient.notifyRendered(render: RendererInfo.Render, updateType: display.update.DefaultCallback?) =
    notifyCardRendered(render, updateType)

/** The call template left the screen after it had been shown. */
fun NuguClient.notifyCleared(render: RendererInfo.Render) = notifyCardCleared(render)

/** The call template left the screen without having been shown. */
fun NuguClient.notifyRenderFailed(render: RendererInfo.Render) = notifyCardRenderFailed(render)

/** A call screen made again shows its template again: reported as loaded, once per template. */
fun NuguClient.onRenderRestored(render: RendererInfo.Render) = notifyCardPageLoaded(render)

/**
 * Whether the recognizer runs (waits for the wake word or takes speech), as it changes; idle,
 * stopped and failed count as not running.
 */
fun NuguClient.getRecognitionState(): Observable<Boolean> =
    observeSpeechState()
        .map { state ->
            state != SpeechDetector.DetectorState.IDLE &&
                state != SpeechDetector.DetectorState.STOP &&
                state != SpeechDetector.DetectorState.ERROR
        }
        .distinctUntilChanged()

/**
 * The call screen's template is still in use: told to the display agent as a user interaction,
 * which keeps the template [templateId] from being closed by its timer.
 */
fun NuguClient.refreshTemplate(templateId: String) {
    getPlatform().nuguClient.displayUpdateManager?.notifyUserInteraction(templateId)
}

/**
 * After a call: the client starts receiving server-initiated directives again; [force] starts
 * them even if they were already started (setWakeupEnabled's rule).
 */
fun NuguClient.configure(force: Boolean) = setWakeupEnabled(force)

/** The speech output (the TTS agent), or null when the client has none. */
val AgentAccessor.activeCall: ActiveCall? get() = speechAgent()
