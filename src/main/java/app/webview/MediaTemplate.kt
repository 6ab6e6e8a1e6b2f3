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
    callJavascriptSubject: Subject<String>,
    @Assisted("templateInfoObservable") templateInfoObservable: Observable<TemplateHandler.TemplateInfo>,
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

    /** The template info stream, held weakly; the screen clears it when the template goes. */
    val templateInfoObservable: WeakReference<Observable<TemplateHandler.TemplateInfo>>
        get() = templateInfoObservableRef

    /** The page's playback listener: the script sender, made at first use. */
    val defaultMediaListener: TemplateHandler.PlaybackListener
        get() = jsListener.value

    /** The subscriptions the template holds while shown. */
    val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    /** Hears the audio player's state and hands it to the page with the position and progress. */
    val mediaStateListener = object : Player2.StateListener {
        override fun onStateChanged(state: Player2.PlaybackState, context: Player2.Context2) {
            mediaListener?.onPlayerStateChanged(state, context.offset, progressOf(context.offset), false)
        }
    }

    /** Hears the audio player's position and hands it to the page. */
    val progressListener = object : Player2.ProgressListener {
        override fun onProgress(progress: Long?, context: Player2.Context2) {
            val position = progress ?: return
            mediaListener?.onProgressChanged(progressOf(position), position)
        }
    }

    /** Hears the playback state of the client's current player and tells [delegate] (the screen's timers). */
    val playbackStateListener = object : Player2.StateListener {
        override fun onStateChanged(state: Player2.PlaybackState, context: Player2.Context2) {
            delegate.onPlaybackStateChanged(state)
        }
    }

    /** [positionMs] as a percentage of [durationMs]; 0 while the duration is unknown. */
    private fun progressOf(positionMs: Long): Float =
        if (durationMs > 0L) positionMs * 100f / durationMs else 0f

    interface PlayerStateListener {
        fun onPlaybackStateChanged(activity: Player2.PlaybackState)
    }

    @AssistedFactory
    interface MediaTemplateFactory {
        fun create(
            @Assisted("templateInfoObservable") templateInfoObservable: Observable<TemplateHandler.TemplateInfo>,
            @Assisted templateInfo: TemplateHandler.TemplateInfo,
            @Assisted nuguProvider: NuguProvider,
            @Assisted delegate: PlayerStateListener
        ): MediaTemplate
    }
}
