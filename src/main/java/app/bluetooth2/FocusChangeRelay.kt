/*
 * Keeps the latest focus and streaming state pair. onFocusChanged pushes each pair into a
 * BehaviorSubject, and observePages exposes it read-only.
 */
package app.bluetooth2

import app.bluetooth3.BluetoothListener
import app.channel.ChannelMessage
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import timber.log.Timber

/**
 * Relays focus and streaming state changes to its observers.
 */
class FocusChangeRelay : ScreenSource {
    /**
     * A new subscriber first receives the most recent pair, if there is one, and then each later
     * pair.
     */
    private val focusSubject: BehaviorSubject<Pair<ChannelMessage, BluetoothListener.StreamingState>> =
        BehaviorSubject.create()

    override fun onFocusChanged(focus: ChannelMessage, streamingState: BluetoothListener.StreamingState) {
        Timber.d("[onFocusChanged] $focus, $streamingState")
        focusSubject.onNext(focus to streamingState)
    }

    /**
     * hide stops callers from casting back to the subject and emitting into it.
     */
    override fun observePages(): Observable<Pair<ChannelMessage, BluetoothListener.StreamingState>> =
        focusSubject.hide()
}
