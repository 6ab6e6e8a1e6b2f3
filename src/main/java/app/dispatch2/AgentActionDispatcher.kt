package app.dispatch2

import app.btv.state.NuguBtvAgent
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * The TV control agent's step that takes the reservation result code out of the TV app's answer:
 * kind 11 of [ActionDispatcher], as a flatMap step.
 */
fun ActionDispatcher(agent: NuguBtvAgent): Function<Any, ObservableSource<String>> {
    val body = ActionDispatcher(agent, 11)
    return Function { Observable.just(body.apply(it) as String) }
}
