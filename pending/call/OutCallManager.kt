package call

import io.reactivex.rxjava3.core.Completable

/** Places outgoing calls; [audioController] moves the audio to the call and back. */
abstract class OutCallManager {
    abstract val audioController: AudioSourceController

    interface AudioSourceController {
        /** Gives the audio back to the source that had it before the call. */
        fun restoreAudioSource(): Completable
    }
}
