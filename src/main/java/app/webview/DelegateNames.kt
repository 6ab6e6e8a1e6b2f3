package app.webview

import app.audio3.LocalTtsManager
import app.dux2.DuxFragment
import app.events2.TtsStateSubject
import com.skt.aidev.nugustb.application.NuguApplication

// App and RxJava members under the short names the web template delegate calls.

/** Whether a TTS is playing. */
fun TtsStateSubject.M(): Boolean = isPlaying2()

/** The app's local TTS player. */
val DuxFragment.localTtsManager: LocalTtsManager
    get() = NuguApplication.instance.appComponent.speakerStateProvider.get()

/** Whether a pending call's emitter is gone (disposed, or there is none). */
fun io.reactivex.rxjava3.core.SingleEmitter<*>?.f(): Boolean = this?.isDisposed ?: true

/** Hands [value] to a pending call's emitter. */
fun <T : Any> io.reactivex.rxjava3.core.SingleEmitter<T>?.c(value: T) {
    this?.onSuccess(value)
}
