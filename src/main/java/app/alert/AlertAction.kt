package app.alert

import app.alert.payload.Optional
import io.reactivex.rxjava3.functions.Action

/**
 * The completion actions of the beep and alert steps; kind 8 (the one the beep player's last step
 * names) runs the beep's completion callback, if one was given.
 */
class AlertAction(private val target: Any, private val kind: Int) : Action {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        (target as Optional<() -> Unit>).value?.invoke()
    }
}
