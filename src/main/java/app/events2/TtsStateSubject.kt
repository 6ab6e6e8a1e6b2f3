/*
 * Merges TTS call events and player events into one stream of IntegratedTtsStateInfo on a
 * BehaviorSubject, which starts empty and then holds the latest state. Callbacks that carry a
 * dialogRequestId publish it with false as the second argument, while the player-setting and
 * player-error callbacks publish a null id with true. isPlaying2 and its aliases read the held
 * value to tell whether TTS is playing.
 */
package app.events2

import app.audio3.Player2
import app.audio3.PlayerError
import dialog.ActiveCall
import com.skt.aidev.nugustb.nugusdk.client.model.IntegratedTtsStateInfo
import io.reactivex.rxjava3.subjects.Subject
import io.reactivex.rxjava3.subjects.BehaviorSubject
import timber.log.Timber

/*
 * Subject that tracks the TTS state
 */
class TtsStateSubject : StateSubject<IntegratedTtsStateInfo>(),
                        ActiveCall.CallListener, Player2.PlaybackListener {
    override fun createSubject(): Subject<IntegratedTtsStateInfo> = BehaviorSubject.create<IntegratedTtsStateInfo>()

    /**
     * False before any event, since the held value is then null, and after any state other than
     * Playing.
     */
    fun isPlaying2() = ((subject as BehaviorSubject<IntegratedTtsStateInfo>).value is IntegratedTtsStateInfo.Playing)

    /** The subject itself, whose value is the latest TTS state (none before the first). */
    fun stateSubject(): BehaviorSubject<IntegratedTtsStateInfo> = subject as BehaviorSubject<IntegratedTtsStateInfo>

    /** True while TTS plays, as isPlaying2 tells (the idle check reads it). */
    val isPlaying: Boolean get() = isPlaying2()

    /** True while the assistant speaks, as isPlaying2 tells. */
    fun isSpeaking() = isPlaying2()

    override fun onError(dialogRequestId: String) {
        // No error detail comes with this callback, so the text is UNKNOWN.
        subject.onNext(IntegratedTtsStateInfo.Error(dialogRequestId, false, "UNKNOWN"))
    }

    override fun setLoop(isSucceeded: Boolean) {
        // The loop, repeat and shuffle results are sent as Stopped, Playing and Finished states,
        // with the success or shuffle flag as the third argument.
        subject.onNext(IntegratedTtsStateInfo.Stopped(null, true, isSucceeded))
    }

    override fun setRepeat(isSucceeded: Boolean) {
        subject.onNext(IntegratedTtsStateInfo.Playing(null, true, isSucceeded))
    }

    override fun onError(error: PlayerError?) {
        // A null error is also reported as UNKNOWN.
        subject.onNext(IntegratedTtsStateInfo.Error(null, true, error?.toString() ?: "UNKNOWN"))
    }

    override fun onText(text: String?, dialogRequestId: String) {
        Timber.d("onReceiveTTSText, text = $text, dialogRequestId = $dialogRequestId")
        subject.onNext(IntegratedTtsStateInfo.ReceiveTTSText(dialogRequestId, false, text))
    }

    override fun onStateChanged(state: ActiveCall.PlaybackState, dialogRequestId: String) {
        Timber.d("onStateChanged, state = $state, dialogRequestId = $dialogRequestId")
        // Maps each call playback state one to one; only IDLE carries no request id.
        val info: IntegratedTtsStateInfo = when (state) {
            ActiveCall.PlaybackState.IDLE -> IntegratedTtsStateInfo.Idle
            ActiveCall.PlaybackState.PLAYING -> IntegratedTtsStateInfo.Playing(dialogRequestId, false)
            ActiveCall.PlaybackState.STOPPED -> IntegratedTtsStateInfo.Stopped(dialogRequestId, false)
            ActiveCall.PlaybackState.FINISHED -> IntegratedTtsStateInfo.Finished(dialogRequestId, false)
        }

        subject.onNext(info)
    }

    override fun setShuffle(shuffle: Boolean) {
        subject.onNext(IntegratedTtsStateInfo.Finished(null, true, shuffle))
    }

    companion object {
        /** The TTS events as numbers ([IntegratedTtsStateInfo.event]): started, finished, stopped, failed. */
        const val START = 0
        const val DONE = 1
        const val STOPPED = 2
        const val ERROR = 3
    }
}
