package callui

import app.alarm.SwitchMapper
import app.dispatch2.ActionFunction

/** Any TTS state to true: the step that ends the wait for the disconnect notice (ActionFunction kind 16). */
val ActionFunction.Companion.toTrue: ActionFunction get() = ActionFunction.actionSixteen

/** Any error to true, so a timed-out wait still closes the call screen (SwitchMapper kind 10). */
val SwitchMapper.Companion.resultMapper: SwitchMapper get() = SwitchMapper.ERROR_HANDLED

/** Moves the beeps to [stream], as the call-state steps name it. */
fun app.sound.BeepPlayer2.setStream(stream: Int) = setPlayStream(stream)
