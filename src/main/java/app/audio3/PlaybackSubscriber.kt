/*
 * Runs when a Completable from getStreamFlow is subscribed: it registers the action to run on
 * dispose, then starts playback of the resource with an adapter over the emitter as listener.
 */
package app.audio3

import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.CompletableOnSubscribe
import io.reactivex.rxjava3.disposables.Disposable

class PlaybackSubscriber(
    private val manager: LocalTtsManager,
    private val resourceId: Int
) : CompletableOnSubscribe {

    override fun subscribe(emitter: CompletableEmitter) {
        val listener = PlaybackListenerAdapter(emitter)
        
        emitter.setDisposable(Disposable.fromAction(app.migration2.DeferredAction(manager, 6)))
        
        manager.startPlayback(resourceId, listener)
    }
}
