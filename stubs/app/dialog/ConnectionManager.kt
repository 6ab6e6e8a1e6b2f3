// Stand-in for the assistant SDK's dialog UX state aggregator (app.dialog.ConnectionManager; the SDK is
// not served by any registry): one dialog state for the screen, from recognition and speech.
package app.dialog

import app.asr.AsrAgent
import app.callback.ChipsModel
import app.dispatch2.MultiTaskRunnable
import com.skt.nugu.sdk.core.interfaces.message.Directive
import dialog.ActiveCall
import display.update.DisplayAgent
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Follows the recognizer ([AsrAgent.AsrStateObserver]) and the speech ([ActiveCall.CallListener]):
 * listening is LISTENING, waiting for the result THINKING, speaking SPEAKING, and the end of both
 * IDLE. Each change goes to the listeners with the multi-turn mode ([dialogModeEnabled]) and the chips
 * the dialog brought ([chipsModel]).
 */
class ConnectionManager : AsrAgent.AsrStateObserver, ActiveCall.CallListener, bd.m_2.d_2, ie.g_2.a_2, ie.c.a_2 {
    val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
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

    /** No speech yet counts as finished. */
    @Volatile
    var ttsState: ActiveCall.PlaybackState = ActiveCall.PlaybackState.FINISHED
        private set

    /** Dialog request ids whose speech is being prepared; while any is, the state does not go IDLE. */
    val ttsPreparing: MutableSet<String> = CopyOnWriteArraySet()
    private var dialogRequestId: String? = null

    /** How long the state waits after recognition ends before it may go IDLE, in ms. */
    val idleDelay: Long = 200L

    private var idleTask: ScheduledFuture<*>? = null

    /** While false, the listeners are not told of state changes (the state is still followed). */
    @Volatile
    var isEnabled = true

    /** The speech this state follows, which [stopPlayback] stops. */
    var speechOutput: ActiveCall? = null

    /** The display agent whose templates [templateIds] lists; the client sets it. */
    var display: DisplayAgent? = null

    /** The templates on screen, by id, which a template manager is told of again. */
    val templateIds: Set<String> get() = display?.renderedTemplateIds ?: emptySet()

    /** The state the listeners are to show: the current one, or IDLE while disabled. */
    val target: ConnectionState get() = if (isEnabled) uxState else ConnectionState.IDLE

    /** Tries to go IDLE after [delayMs] (see DialogIdleRunnable), replacing an attempt still waiting. */
    fun scheduleIdle(delayMs: Long) {
        idleTask?.cancel(false)
        idleTask = executor.schedule(DialogIdleRunnable(this, 1), delayMs, TimeUnit.MILLISECONDS)
    }

    /** Stops the speech being played. */
    fun stopPlayback() {
        speechOutput?.stop(true)
    }

    /** Tells the listeners that the dialog shows [state] now. */
    fun dispatch(state: ConnectionState) = executor.execute {
        listeners.forEach { it.onUxStateChanged(state, dialogModeEnabled, null, false) }
    }

    /** Moves to [newState] (on the executor) and tells the listeners. */
    fun setState(newState: ConnectionState) = update(newState)

    fun updateState(newState: ConnectionState) = update(newState)

    fun addDialogUXStateListener(listener: DialogUxStateListener) {
        listeners.add(listener)
        executor.execute { listener.onUxStateChanged(state, dialogModeEnabled, null, false) }
    }

    fun removeDialogUXStateListener(listener: DialogUxStateListener) {
        listeners.remove(listener)
    }

    /** The recognizer's state mapped to the dialog's by the aggregator's task (MultiTaskRunnable kind 7). */
    override fun onStateChanged(state: AsrAgent.ActiveState) = executor.execute {
        val prevState = asrState
        asrState = state
        MultiTaskRunnable(state, prevState, this, 7).run()
    }

    override fun onStateChanged(state: ActiveCall.PlaybackState, dialogRequestId: String) {
        this.dialogRequestId = dialogRequestId
        ttsPreparing.remove(dialogRequestId)
        ttsState = state
        update(if (state == ActiveCall.PlaybackState.PLAYING) ConnectionState.SPEAKING else ConnectionState.IDLE)
    }

    override fun onText(text: String?, dialogRequestId: String) = Unit

    override fun onError(dialogRequestId: String) {
        ttsPreparing.remove(dialogRequestId)
        update(ConnectionState.IDLE)
    }

    /** A delivery's speech is being prepared from its arrival, before the directives ahead of it are handled. */
    override fun t(directives: List<Directive>) {
        directives.filter { it.isSpeak() }.forEach { ttsPreparing.add(it.dialogRequestId) }
    }

    private fun Directive.isSpeak() = namespace == "TTS" && name == "Speak"

    /** A text request went out: the dialog waits for its answer. */
    override fun a(dialogRequestId: String) = update(ConnectionState.THINKING)

    override fun I(dialogRequestId: String) = Unit

    override fun c(directive: Directive) = Unit

    /** A directive was handled while the dialog waited: it goes IDLE after [idleDelay] unless more is due (DialogIdleRunnable). */
    override fun z(directive: Directive) {
        if (uxState == ConnectionState.THINKING) scheduleIdle(idleDelay)
    }

    override fun B(directive: Directive, description: String) {
        if (directive.isSpeak()) ttsPreparing.remove(directive.dialogRequestId)
        z(directive)
    }

    /** A directive dropped or cancelled: a speech among them is no longer due. */
    override fun q(directive: Directive) {
        if (directive.isSpeak() && ttsPreparing.remove(directive.dialogRequestId)) z(directive)
    }

    override fun g(dialogRequestId: String) = update(ConnectionState.IDLE)

    override fun F(dialogRequestId: String, type: bd.m_2.b_2) = update(ConnectionState.IDLE)

    private fun update(newState: ConnectionState) = executor.execute {
        if (newState == uxState) return@execute
        prevState = uxState
        uxState = newState
        if (!isEnabled) return@execute
        val chips = dialogRequestId?.let { chipsModel?.take(it) }
        listeners.forEach { it.onUxStateChanged(newState, dialogModeEnabled, chips, false) }
    }
}
