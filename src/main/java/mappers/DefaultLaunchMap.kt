package mappers

import app.dispatch2.ActionDispatcher
import com.skt.aidev.nugustb.business.external.model.SystemBroadcastData
import com.skt.aidev.nugustb.ui.dux.DuxContainerActivity
import io.reactivex.rxjava3.functions.Function

/** Reads a system broadcast's "param" into its data for the result layer (ActionDispatcher kind 15). */
fun DefaultLaunchMap(activity: DuxContainerActivity): Function<android.content.Intent, SystemBroadcastData> {
    val dispatcher = ActionDispatcher(activity, 15)
    return Function { intent -> dispatcher.apply(intent) as SystemBroadcastData }
}
