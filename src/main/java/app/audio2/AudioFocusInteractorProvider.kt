/*
 * Builds the focus interactor that links the player's playback state to the channel manager and
 * decides which requesters may take a channel. acquire creates the interactor on a new handler
 * thread and registers it with the channel manager as both result handler and listener. It also
 * feeds the interactor playback-state updates. Requests from the interactor itself or from
 * Bluetooth are granted at once. Other requests are decided on the handler thread while the caller
 * waits, and their releases are posted to that thread with a delay.
 */
package app.audio2

import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import app.beep.PlaybackStateSource
import app.channel.ChannelManager
import app.channel.ChannelMessage
import app.channel.ChannelObserver
import app.container.DirectiveReceiver
import io.reactivex.rxjava3.kotlin.subscribeBy
import app.focus.FocusAcquisitor
import app.focus.FocusInteractor
import app.focus.FocusProvider
import app.logging3.DebugFlags
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject
import io.reactivex.rxjava3.core.Observable
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

private const val TAG = "BtvAudioFocusInteractor"
private const val INTERACTOR_NAME = "BtvAudioFocusInteractorImpl"
private const val BLUETOOTH_REQUESTER = "Bluetooth"

class AudioFocusInteractorProvider(
    private val audioFocusAcquisitor: PlaybackStateSource
) : FocusProvider, BtvAudioFocusInteractor
{
    // Holds the interactor made by the most recent acquire call; each call replaces it, and it
    // stays null until the first call.
    override var interactor: FocusInteractor? = null
        private set

    // Each call starts its own HandlerThread and builds a new interactor around it, so two calls
    // give two interactors and two threads.
    override fun acquire(focusManager: ChannelManager, nuguClient: DirectiveReceiver):
            FocusAcquisitor
    {
        val interactorImpl = BtvAudioFocusInteractorImpl(
            audioFocusAcquisitor,
            focusManager,
            Handler(HandlerThread("FocusAcquireThread").apply {
                start()
            }.looper))
        interactor = interactorImpl
        focusManager.addResultHandler(interactorImpl)
        focusManager.addListener(interactorImpl)

        // Playback-state emissions go to an AudioFocusListener that wraps this interactor, and
        // errors go to ErrorLogger; the returned Disposable is not kept.
        audioFocusAcquisitor.playingState.subscribeBy(
            onError = ErrorLogger,
            onNext = AudioFocusListener(interactorImpl)
        )
        return interactorImpl
    }

    // Grants and releases channels for requesters, with every deferred decision and release
    // running on the single handler thread; releaseCallbackMap keeps at most one pending release
    // runnable per requester name.
    class BtvAudioFocusInteractorImpl(
        val audioFocusAcquisitor: PlaybackStateSource,
        val nuguAudioFocusManager: ChannelManager,
        private val handler: Handler,
        val focusOwnerSubject: Subject<Set<String>> = PublishSubject.create()
    ) : FocusAcquisitor, FocusInteractor, ChannelObserver,
        ChannelManager.ResultHandler, ChannelManager.ChannelCallback
    {
        // Channel that onFocusChanged acquires again whenever focus drops to background; it is
        // separate from the channelName parameters the methods receive.
        val channelName: String = "Interaction"
        override var channelConfiguration: ChannelManager.ChannelConfiguration? = null
        // Only handleMessage sets it to true, on a Bluetooth request, and only release clears it,
        // on a Bluetooth release, because the setter is private.
        var externalPlayerActive = false
            private set
        val releaseCallbackMap = Collections.synchronizedMap(mutableMapOf<String, Runnable>())

        // Wrapped by Collections.synchronizedSet, so each single call locks the set, but iterating
        // it still needs a manual lock on the set itself.
        override val focusOwners: MutableSet<String> =
            Collections.synchronizedSet(mutableSetOf())
        // A PublishSubject by default, so observers receive only the owner sets emitted after they
        // subscribe; the current set is not replayed.
        private val focusOwnerObservable = focusOwnerSubject
        // Set to true when handleMessage starts and set back to false before an immediate grant
        // returns.
        val acquiring = AtomicBoolean(false)

        // Removes the callback as a listener, undoing what open added, then requests the channel
        // with this object as observer.
        override fun acquire(channelName: String, callback: ChannelManager.ChannelCallback?) {
            callback?.let { nuguAudioFocusManager.removeListener(callback) }
            nuguAudioFocusManager.acquireAsync(channelName, this)
        }

        override fun release(channelName: String, requesterName: String) {
            if (DebugFlags.loggingEnabled) {
                Log.d(TAG, "[release] channelName: $channelName, requesterName: $requesterName")
            }
            // Releases under the interactor's own name are ignored, and no timer is set for them.
            if (requesterName == INTERACTOR_NAME) {
                return
            }
            // Bluetooth releases only clear the external-player flag; they are neither deferred
            // nor tracked in releaseCallbackMap.
            if (requesterName == BLUETOOTH_REQUESTER) {
                if (DebugFlags.loggingEnabled) {
                    Log.d(
                        TAG,
                        "[release] ignored external player: $requesterName. check acquire channel."
                    )
                }
                externalPlayerActive = false
                return
            }
            // An earlier pending release for the same requester is cancelled first, so repeated
            // releases leave one timer, restarted at 500 ms.
            releaseCallbackMap.remove(requesterName)
                ?.let(handler::removeCallbacks)

            // Release is deferred by 500 ms; a new acquire by the same requester cancels it
            val releaseCallback = com.google.android.exoplayer2.source.c(this, requesterName, channelName, 1)
            releaseCallbackMap[requesterName] = releaseCallback
            handler.postDelayed(releaseCallback, 500L)
        }

        override fun getFocusOwnerObservable(): Observable<Set<String>> =
            focusOwnerObservable

        // On BACKGROUND it requests the Interaction channel again with this observer; every other
        // focus message is ignored.
        override fun onFocusChanged(newFocus: ChannelMessage) {
            if (DebugFlags.loggingEnabled) {
                Log.d(
                    TAG,
                    "[onFocusChanged] newFocus: $newFocus, channelName: $channelName, channelObserver: $this"
                )
            }
            when (newFocus) {
                ChannelMessage.BACKGROUND -> nuguAudioFocusManager.acquireAsync(
                    channelName,
                    this
                )
                else -> {}
            }
        }

        // Decides whether requesterName may take channelName. For example, "Bluetooth" returns
        // true at once and sets externalPlayerActive, while any name other than Bluetooth or the
        // interactor's own is decided on the handler thread.
        override fun handleMessage(channelName: String, requesterName: String): Boolean {
            if (DebugFlags.loggingEnabled) {
                Log.d(TAG, "[acquire] channelName: $channelName, requesterName: $requesterName")
            }
            acquiring.set(true)
            var foreground = requesterName == INTERACTOR_NAME
            if (!foreground) {
                foreground = requesterName == BLUETOOTH_REQUESTER
                if (foreground) {
                    if (DebugFlags.loggingEnabled) {
                        Log.d(TAG, "[acquire] ignored external player: $requesterName")
                    }
                    externalPlayerActive = true
                }
            }

            if (foreground) {
                // With no current focus owners, audioFocusAcquisitor.isPrepared() is called and
                // its return value is dropped.
                if (focusOwners.isEmpty()) {
                    audioFocusAcquisitor.isPrepared()
                }
                acquiring.set(false)
                return true
            }
            if (DebugFlags.loggingEnabled) {
                Log.d(TAG, "[acquire] releaseCallbackMap: ${releaseCallbackMap.keys}")
            }
            releaseCallbackMap.remove(requesterName)?.let(handler::removeCallbacks)
            // Blocks until the handler thread has decided on the request
            return Ref.BooleanRef().let {
                // The BooleanRef and the latch are passed to the posted runnable. await returns
                // once the count of 1 reaches zero, and the result is whatever that runnable
                // stored, or false if it stored nothing. This must not be called on the handler
                // thread, because await would block the very thread that has to run the posted
                // task.
                CountDownLatch(1).also { latch ->
                    handler.post(com.google.android.exoplayer2.source.e_2(it, this, requesterName, latch, 1))
                }.await()
                it.element
            }
        }

        override fun containsFocusOwner(focusOwner: String): Boolean =
            focusOwners.contains(focusOwner)

        // Only FOREGROUND events store the configuration, so later non-foreground events leave the
        // last foreground configuration in place.
        override fun onEvent(
            channelConfiguration: ChannelManager.ChannelConfiguration,
            newFocus: ChannelMessage,
            interfaceName: String
        ) {

            if (newFocus === ChannelMessage.FOREGROUND) {
                this.channelConfiguration = channelConfiguration
            }
        }

        // Adds the callback as a listener, then opens the channel with this object as observer
        // under a derived name; for example, "Interaction" gives
        // "BtvAudioFocusInteractorImpl-Interaction".
        override fun open(channelName: String, callback: ChannelManager.ChannelCallback?) {
            callback?.let { nuguAudioFocusManager.addListener(callback) }
            nuguAudioFocusManager.openChannel(
                channelName, this, "BtvAudioFocusInteractorImpl-$channelName", null
            )
        }
    }
}
