/*
 * Lets a template view drive the NUGU client: sending text, controlling playback, starting
 * listening, stopping dialogs and reporting element selections. The latest template info comes
 * from the given observable, subscribed once at construction. The fragment is held weakly, so open
 * and close calls do nothing once it has been collected. Each element selection records its
 * dialogRequestId against its tokenId, and DialogCallback removes that entry when the dialog
 * closes or fails, so a token is not sent again while its dialog is open.
 */
package dux

import agent.AudioPlayerAgent
import app.audio.Player2
import clientmanager.ClientManager
import com.skt.aidev.nugustb.device.model.DeviceType
import com.skt.nugu.sdk.platform.android.ux.template.view.media.PlayerCommand
import timber.log.Timber
import logging.Logger
import nugu.NuguClient
import io.reactivex.rxjava3.kotlin.subscribeBy
import playback.PlaybackButton
import template.TemplateContract
import template.TemplateHandler
import io.reactivex.rxjava3.core.Observable
import java.lang.ref.WeakReference

class TemplatePresenter(
    private val deviceType: DeviceType,
    private val clientManager: ClientManager,
    fragment: DuxFragmentInterface,
    templateInfoObservable: Observable<TemplateHandler.TemplateInfo>
) : TemplateContract {

    /**
     * Weak so the presenter does not keep the fragment alive; a cleared reference turns openView
     * and closeView into no-ops.
     */
    private val fragmentRef = WeakReference(fragment)

    /**
     * Placeholder until the observable first emits; getTemplateInfo and onElementSelected always
     * read the latest value.
     */
    private var templateInfo = TemplateHandler.TemplateInfo("", "")

    /**
     * Maps dialogRequestId to tokenId for selections whose dialog has not yet closed or failed.
     */
    private val pendingTokens by lazy { hashMapOf<String, String>() }
    private val dialogCallback by lazy { DialogCallback(this) }

    init {
        // Each emission replaces the stored info; an error is logged and ends further updates.
        templateInfoObservable.subscribeBy(
            onError = Logger::logThrowable,
            onNext = { templateInfo = it }
        )
    }

    override fun sendText(text: String) {
        clientManager.sendText(text)
    }

    override fun getTemplateInfo(): TemplateHandler.TemplateInfo = templateInfo

    override fun getDisplay(): NuguClient = clientManager.platform.nuguClient

    override fun handlePlayerCommand(command: PlayerCommand, param: String) {
        when(command) {
            PlayerCommand.PLAY -> clientManager.platform.nuguClient.playbackButton.press(PlaybackButton.PLAY)
            PlayerCommand.STOP -> clientManager.platform.nuguClient.playbackButton.press(PlaybackButton.STOP)
            PlayerCommand.PAUSE -> clientManager.platform.nuguClient.playbackButton.press(PlaybackButton.PAUSE)
            PlayerCommand.PREV -> clientManager.platform.nuguClient.playbackButton.press(PlaybackButton.PREVIOUS)
            PlayerCommand.NEXT -> clientManager.platform.nuguClient.playbackButton.press(PlaybackButton.NEXT)
            PlayerCommand.SHUFFLE -> {
                clientManager.platform.player?.let {
                    // Case-insensitive, so "TRUE" enables, while any other param disables.
                    val enabled = param.equals("true", true)
                    val agent = it as AudioPlayerAgent
                    // The update runs on the agent's executor under its task tag rather than on
                    // the caller's thread.
                    agent.executor.submit({ agent.updateShuffle(enabled) }, agent.taskTag)
                }
            }
            PlayerCommand.REPEAT -> {
                // Matches param case-insensitively against the enum names, so "one" gives ONE and
                // anything unrecognized gives NONE; without a player nothing happens.
                clientManager.platform.player?.setRepeatMode(
                    when {
                        param.equals(Player2.RepeatMode.ALL.name, true) -> Player2.RepeatMode.ALL
                        param.equals(Player2.RepeatMode.ONE.name, true) -> Player2.RepeatMode.ONE
                        else -> Player2.RepeatMode.NONE
                    }
                )
            }
            PlayerCommand.FAVORITE -> {
                clientManager.platform.player?.let {
                    val enabled = param.equals("true", true)
                    val agent = it as AudioPlayerAgent
                    agent.executor.submit({ agent.updateFavorite(enabled) }, agent.taskTag)
                }
            }
            else -> return
        }
    }

    /** The page's NUGU button starts listening, as a tap does. */
    override fun onNuguButtonSelected() {
        app.clientmanager.NuguClient.launch(clientManager)
    }

    override fun closeView() {
        fragmentRef.get()?.close()
    }

    override fun stopAll() {
        // On AI STB 2 devices listening is stopped before the dialog; on other devices only the
        // dialog is stopped.
        if (DeviceType.isAiStb2(deviceType)) {
            clientManager.stopListening()
        }
        clientManager.stopDialog()
    }

    override fun openView() {
        fragmentRef.get()?.open()
    }

    override fun onElementSelected(tokenId: String, postback: String?) {
        val templateId = templateInfo.templateId
        Logger.debug("onElementSelected > templateId: $templateId" +
                " , tokenId $tokenId, postback: $postback")

        // Skips a token already awaiting a dialog, so repeated taps on one element send a single
        // request until DialogCallback removes the entry.
        if (!getTokenMap().containsValue(tokenId)) {
            // Exceptions from the handler are logged, and the token is then not recorded.
            runCatching {
                // Without an other-app request handler nothing is sent or recorded.
                clientManager.platform.nuguClient.otherAppRequestHandler?.let {
                    val dialogRequestId = it.selectElement(templateId, tokenId, postback, dialogCallback)
                    getTokenMap()[dialogRequestId] = tokenId
                }
            }.onFailure(Logger::logThrowable)
        }
    }

    /**
     * Returns the live map, not a copy, so removals by DialogCallback are seen here.
     */
    fun getTokenMap(): HashMap<String, String> = pendingTokens

    /**
     * Creates presenters from only a fragment and its template info stream, leaving the other
     * constructor arguments to the implementation.
     */
    interface Factory {
        fun create(
            fragment: DuxFragmentInterface,
            templateInfoObservable: Observable<TemplateHandler.TemplateInfo>
        ): TemplatePresenter
    }
}
