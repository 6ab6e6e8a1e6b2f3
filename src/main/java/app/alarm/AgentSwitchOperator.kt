package app.alarm

import app.btv.state.NuguBtvAgent
import com.skt.aidev.nugustb.business.external.model.ExternalBroadcastInfo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * The TV control agent's step that reads each answer of the TV app (a broadcast's extras) as an
 * [ExternalBroadcastInfo]: kind 6 of [SwitchOperator], as a flatMap step.
 */
fun SwitchOperator(agent: NuguBtvAgent): Function<Any, ObservableSource<ExternalBroadcastInfo>> {
    val body = SwitchOperator(agent, 6)
    return Function { Observable.just(body.apply(it) as ExternalBroadcastInfo) }
}
