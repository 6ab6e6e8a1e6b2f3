package app.webview

import app.audio.Player2
import app.clientmanager.NuguClient
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.lang.ref.WeakReference
import nugu.NuguProvider
import template.BaseTemplate
import template.TemplateHandler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.Subject

class MediaTemplate @AssistedInject constructor(
    private val clientManager: NuguClient,
    callJavascriptSubject: vh.f<String>,
    @Assisted("templateInfoObservable") templateInfoObservable: wg.l_2<TemplateHandler.TemplateInfo>,
    @Assisted templateInfo: TemplateHandler.TemplateInfo,
    @Assisted nuguProvider: NuguProvider,
    @Assisted val delegate: PlayerStateListener
) : BaseTemplate(nuguProvider, templateInfo) {
    /**
     * Both refs are weak, so this template does not keep the subject or the observable alive.
     * Readers must handle get() returning null.
     */
    val callJavascriptRef = WeakReference(callJavascriptSubject)
    val templateInfoObservableRef = WeakReference(templateInfoObservable)
    /**
     * This stays 0 until onDurationRetrieved stores a value, so PLAYING or FINISHED before then
     * reports an end time of 0 ms.
     */
    var durationMs: Long = 0L

    /**
     * The listener is created on first access and gets the subject itself rather than the weak
     * ref, so from then on it holds the subject strongly.
     */
    val jsListener: Lazy<JavascriptPlayerListener> = lazy {
        JavascriptPlayerListener(this, callJavascriptSubject)
    }

    override var templateInfo: TemplateHandler.TemplateInfo = templateInfo

    override val playbackController
        get() = clientManager.platform.playbackController

    interface PlayerStateListener {
        fun onPlaybackStateChanged(activity: Player2.PlaybackState)
    }

    @AssistedFactory
    interface MediaTemplateFactory {
        fun create(
            @Assisted("templateInfoObservable") templateInfoObservable: wg.l_2<TemplateHandler.TemplateInfo>,
            @Assisted templateInfo: TemplateHandler.TemplateInfo,
            @Assisted nuguProvider: NuguProvider,
            @Assisted delegate: PlayerStateListener
        ): MediaTemplate
    }
}
