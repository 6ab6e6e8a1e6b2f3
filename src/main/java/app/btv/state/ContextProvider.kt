package app.btv.state

import app.namespace.NamespaceAndName
import app.state.ContextMode
import app.state.StateProvider
import com.skt.aidev.nugustb.nugusdk.agent.btv.model.BtvSendControlCustomInfo
import io.reactivex.rxjava3.core.Observable

/**
 * What the TV control agent offers the app beside its directives: its result streams (the signals the
 * screens follow, [btv.BtvAgentSignalProvider]) and its state.
 */
interface ContextProvider : btv.BtvAgentSignalProvider {
    /** Reservation results of RunDeeplink (result code, payload token). */
    override fun getWatchReservingResult(): Observable<Pair<String, String>>

    /** The SendControl customs that close the result screen. */
    override fun getCustomInfoStream(): Observable<BtvSendControlCustomInfo>

    fun provideState(
        contextSetter: StateProvider,
        namespaceAndName: NamespaceAndName,
        contextType: ContextMode,
        playServiceId: Int
    )
}
