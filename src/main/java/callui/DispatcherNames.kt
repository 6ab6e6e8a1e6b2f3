package callui

import app.alarm.SwitchMapper
import app.dispatch2.ActionFunction
import io.reactivex.rxjava3.functions.Function

/** Any TTS state to true: the step that ends the wait for the disconnect notice (ActionFunction kind 16). */
@Suppress("UNCHECKED_CAST")
val ActionFunction.Companion.toTrue: Function<Any?, Boolean>
    get() = ActionFunction.actionSixteen as Function<Any?, Boolean>

/** Any error to true, so a timed-out wait still closes the call screen (SwitchMapper kind 10). */
@Suppress("UNCHECKED_CAST")
val SwitchMapper.Companion.resultMapper: Function<Throwable, Boolean>
    get() = SwitchMapper.ERROR_HANDLED as Function<Throwable, Boolean>

/** Moves the beeps to [stream], as the call-state steps name it. */
fun app.sound.BeepPlayer2.setStream(stream: Int) = setPlayStream(stream)
