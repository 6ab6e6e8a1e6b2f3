/*
 * Relays player state changes to subscribers: each onStateChanged callback first stores the new
 * playback state, then publishes it paired with its context on a PublishSubject. Only current
 * subscribers get each event, while activity and playbackState keep the latest value for polling.
 */
package app.events2

import app.audio.Player2
import io.reactivex.rxjava3.subjects.Subject
import io.reactivex.rxjava3.subjects.PublishSubject

/*
 * Subject that tracks the activity state
 */
class ActivityStateSubject : StateSubject<Pair<Player2.PlaybackState, Player2.Context2>>(),
                               Player2.StateListener {
    override fun createSubject(): Subject<Pair<Player2.PlaybackState, Player2.Context2>> =
        PublishSubject.create<Pair<Player2.PlaybackState, Player2.Context2>>()

    var activity = Player2.PlaybackState.IDLE
        private set

    /** The last activity under the name the client manager reads. */
    val playbackState: Player2.PlaybackState get() = activity

    override fun onStateChanged(activity: Player2.PlaybackState, context: Player2.Context2) {
        this.activity = activity
        subject.onNext(this.activity to context)
    }
}
