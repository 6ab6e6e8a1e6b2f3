package call

import app.audio.source.AudioSource2
import app.call.CallController
import io.reactivex.rxjava3.core.Completable

/** The call controller under the name that the out-call fallback (ActionDispatcher kind 23) gives it. */
typealias OutCallManager = CallController

/** The audio source that an outgoing call takes over. */
val OutCallManager.audioController: AudioSource2
    get() = audioSource

/** Gives the audio source back to the owner it had before the call. */
fun AudioSource2.restoreAudioSource(): Completable = restore()
