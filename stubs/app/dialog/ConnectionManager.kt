// Stand-in for the assistant SDK's dialog UX state aggregator (app.dialog.ConnectionManager; the SDK is
// not served by any registry): one dialog state for the screen, from recognition and speech.
package app.dialog

import app.asr.AsrAgent
import app.callback.ChipsModel
import dialog.ActiveCall
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Follows the recognizer ([AsrAgent.AsrStateObserver]) and the speech ([ActiveCall.CallListener]):
 * listening is LISTENING, waiting for the result THINKING, speaking SPEAKING, and the end of both
 * IDLE. Each change goes to the listeners with the chips the dialog brought ([chipsModel]).
 */
class ConnectionManager : AsrAgent.AsrStateObserver, ActiveCall.CallListener {
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val listeners = CopyOnWriteArraySet<DialogUxStateListener>()
    var chipsModel: ChipsModel? = null

    @Volatile
    var uxState: ConnectionState = ConnectionState.IDLE
        private set

    /** The state before the last change. */
    @Volatile
    var prevState: ConnectionState = ConnectionState.IDLE
        private set

    val state: ConnectionState get() = uxState

    /** A multi-turn dialog is on (the idle check then keeps the state). */
    @Volatile
    var dialogModeEnabled = false

    /** The recognizer's and the speech's latest states, which the idle check reads. */
    @Volatile
    var asrState: AsrAgent.ActiveState = AsrAgent.ActiveState.Idle
        private set

    @Volatile
    var ttsState: ActiveCall.PlaybackState = ActiveCall.PlaybackState.IDLE
        private set

    /** Dialog request ids whose speech is being prepared; while any is, the state does not go IDLE. */
    val ttsPreparing: MutableSet<String> = CopyOnWriteArraySet()
    private var dialogRequestId: String? = null

    /** Moves to [newState] (on the executor) and tells the listeners. */
    fun setState(newState: ConnectionState) = update(newState)

    fun updateState(newState: ConnectionState) = update(newState)

    fun addDialogUXStateListener(listener: DialogUxStateListener) {
        listeners.add(listener)
        executor.execute { listener.onUxStateChanged(state, state != ConnectionState.IDLE, null, false) }
    }

    fun removeDialogUXStateListener(listener: DialogUxStateListener) {
        listeners.remove(listener)
    }

    override fun onStateChanged(state: AsrAgent.ActiveState) {
        asrState = state
        update(
            when (state) {
                AsrAgent.ActiveState.ExpectingSpeech -> ConnectionState.EXPECTING
                AsrAgent.ActiveState.Listening -> ConnectionState.LISTENING
                AsrAgent.ActiveState.Recognizing, AsrAgent.ActiveState.Busy -> ConnectionState.THINKING
                AsrAgent.ActiveState.Idle -> if (this.state == ConnectionState.SPEAKING) ConnectionState.SPEAKING else ConnectionState.IDLE
            }
        )
    }

    override fun onStateChanged(state: ActiveCall.PlaybackState, dialogRequestId: String) {
        this.dialogRequestId = dialogRequestId
        ttsState = state
        update(if (state == ActiveCall.PlaybackState.PLAYING) ConnectionState.SPEAKING else ConnectionState.IDLE)
    }

    override fun onText(text: String?, dialogRequestId: String) = Unit

    override fun onError(dialogRequestId: String) = update(ConnectionState.IDLE)

    private fun update(newState: ConnectionState) = executor.execute {
        if (newState == uxState) return@execute
        prevState = uxState
        uxState = newState
        val chips = dialogRequestId?.let { chipsModel?.take(it) }
        listeners.forEach { it.onUxStateChanged(newState, newState != ConnectionState.IDLE, chips, false) }
    }
}
