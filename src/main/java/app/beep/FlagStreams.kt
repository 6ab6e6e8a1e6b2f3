package app.beep

import app.audio.Player2
import app.clientmanager.NuguClient
import app.dispatch2.DispatchFunction
import app.dispatch2.ResultMapper
import com.skt.aidev.nugustb.nugusdk.client.model.IntegratedTtsStateInfo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

/** The audio player's states, under the name the beep's focus flow reads them. */
fun NuguClient.mediaStates(): Observable<Pair<Player2.PlaybackState, Player2.Context2>> = observeWakeupState()

/** The speech synthesizer's states, under the name the beep's focus flow reads them. */
fun NuguClient.voiceStates(): Observable<IntegratedTtsStateInfo> = observeTtsState()

/** On while the audio player plays. */
val ResultMapper.TO_FLAG: Function<Pair<Player2.PlaybackState, Player2.Context2>, Boolean>
    get() = Function { it.first == Player2.PlaybackState.PLAYING }

/** On while speech plays: the dispatcher's kind 4. */
@Suppress("UNCHECKED_CAST")
val DispatchFunction.Companion.TO_FLAG: Function<IntegratedTtsStateInfo, Boolean>
    get() = DispatchFunction.functionFour as Function<IntegratedTtsStateInfo, Boolean>

/** Whether the internet is available now: the subject's current value. */
fun app.events2.NetworkStateSubject.currentValue(): Boolean = isInternetAvailable()

/** The recognizer's current state. */
fun app.events2.ScheduledEvent.currentState(): app.asr.AsrAgent.ActiveState? = trigger

/** Whether the client is connected to the server. */
fun NuguClient.isAvailable(): Boolean = isConnected()

/** Runs the task on this scheduler. */
fun io.reactivex.rxjava3.core.Scheduler.execute(task: Runnable) {
    scheduleDirect(task)
}
