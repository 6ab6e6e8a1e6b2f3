package app.beep

import timber.log.Timber

import app.alert.AlertManager
import app.audio2.BtvAudioFocusInteractor
import app.audio3.Player2
import app.audio3.PlayerError
import app.audio3.StatusCode
import app.audio3.TtsFeed
import app.channel.ChannelManager
import app.channel.ChannelMessage
import app.events2.TtsStateSubject
import dagger.Lazy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.internal.operators.completable.CompletableCreate

class LocalTtsFocusController(
    private val localTtsPlayer: TtsFeed,
    private val btvAudioFocusInteractorAvailable: Lazy<BtvAudioFocusInteractor>,
    private val alertDelegateInterface: Lazy<AlertManager>,
    private val integratedTtsStateInfoSubject: TtsStateSubject
) : PlayerHost, Player2, ChannelManager.ChannelCallback {

    @JvmField
    internal val tag = "TTS"

    /** Where the current focus interactor comes from, as the playback listener reads it. */
    @JvmField
    val focusStateProvider: Lazy<BtvAudioFocusInteractor> = btvAudioFocusInteractorAvailable
    /**
     * UNKNOWN means no playback is tracked; the callbacks added in play reset it to this.
     */
    private var currentFocus = StatusCode.UNKNOWN

    companion object {
        @JvmStatic
        fun notifyBtvFocus(owner: LocalTtsFocusController) {
            owner.btvAudioFocusInteractorAvailable.get().interactor?.acquire(owner.tag, owner)
        }
    }

    override fun getPlayer(): StatusCode {
        return currentFocus
    }

    override fun getTrack(sessionId : Int): Completable {
        val emitterVariant = FocusEmitterOn(this, sessionId)
        return CompletableCreate(emitterVariant)
    }

    override fun play(id: StatusCode, listener: Player2.PlaybackListener?): Boolean {
        // Recorded before playback starts, so getPlayer already returns it when the listener
        // callbacks run.
        currentFocus = id
        // The last listener resets currentFocus on loop, error and shuffle events; a repeat event
        // leaves it set.
        val chain = ListenerChain(listener, integratedTtsStateInfoSubject, object : Player2.PlaybackListener {
            override fun setLoop(loop: Boolean) {
                currentFocus = StatusCode.UNKNOWN
            }
            override fun setRepeat(repeat: Boolean) {}
            override fun onError(error: PlayerError) {
                currentFocus = StatusCode.UNKNOWN
            }
            override fun setShuffle(shuffle: Boolean) {
                currentFocus = StatusCode.UNKNOWN
            }
        })
        // A resource id of 0 plays directly on the feed; any other id is passed to requestFocus as
        // the session id.
        return if (id.toResourceId() == 0) {
            localTtsPlayer.play(id, chain)
        } else {
            requestFocus(id.toResourceId(), chain)
        }
    }

    fun requestFocus(sessionId: Int, listener: Player2.PlaybackListener?): Boolean {
        alertDelegateInterface.get().isActive()
        // An existing chain is used as it is, so the TTS state subject is not added twice.
        val wrapped: ListenerChain = if (listener is ListenerChain) {
            listener
        } else {
            ListenerChain(listener, integratedTtsStateInfoSubject)
        }
        return localTtsPlayer.startPlayback(sessionId, wrapped)
    }

    override fun playStream(sessionId: Int, listener: Player2.PlaybackListener?): Boolean {
        // Always wraps, so a listener that is already a chain ends up nested inside a new one.
        return requestFocus(sessionId, ListenerChain(listener, integratedTtsStateInfoSubject))
    }

    override fun getStreamFlow(sessionId : Int) : Completable {
        val emitterVariant = FocusEmitterOff(this, sessionId)
        return CompletableCreate(emitterVariant)
    }

    override fun onEvent(channelConfiguration: ChannelManager.ChannelConfiguration, newFocus: ChannelMessage, interfaceName: String) {
        val message = "onFocusChanged, $channelConfiguration $newFocus $interfaceName"
        val log = jj.a_2.d
        log.p(message)
        // Only a BACKGROUND change on the channel named TTS stops playback; all other changes are
        // only logged.
        if (newFocus == ChannelMessage.BACKGROUND && channelConfiguration.name == tag) {
            log.a("stop local TTS")
            localTtsPlayer.stop()
        }
    }

    override fun isPlaying(): Boolean {
        return localTtsPlayer.isPlaying()
    }

    override fun stop() {
        localTtsPlayer.stop()
    }

    /** Forwards playback events to all non-null listeners and keeps the BTV audio focus in step. */
    inner class ListenerChain(vararg listeners: Player2.PlaybackListener?) : Player2.PlaybackListener {
        /**
         * Null listeners are dropped here, so the callbacks below never reach a null listener.
         */
        private val listeners: MutableList<Player2.PlaybackListener> = listeners.filterNotNull().toMutableList()

        override fun setLoop(loop: Boolean) {
            // Focus is abandoned before any listener runs.
            notifyBtvFocus(this@LocalTtsFocusController)
            for (listener in listeners) {
                listener.setLoop(loop)
            }
        }

        override fun setRepeat(repeat: Boolean) {
            val owner = this@LocalTtsFocusController
            // Repeat is the only event that requests BTV focus; loop, error and shuffle abandon
            // it.
            owner.btvAudioFocusInteractorAvailable.get().interactor?.open(owner.tag, owner)
            for (listener in listeners) {
                listener.setRepeat(repeat)
            }
        }

        override fun onError(error: PlayerError) {
            notifyBtvFocus(this@LocalTtsFocusController)
            for (listener in listeners) {
                listener.onError(error)
            }
        }

        override fun setShuffle(shuffle: Boolean) {
            notifyBtvFocus(this@LocalTtsFocusController)
            for (listener in listeners) {
                listener.setShuffle(shuffle)
            }
        }
    }
}
