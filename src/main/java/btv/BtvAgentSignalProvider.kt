package btv

import com.skt.aidev.nugustb.nugusdk.agent.btv.model.BtvSendControlCustomInfo
import io.reactivex.rxjava3.core.Observable

/**
 * What the TV-control agent tells the screens: the custom control signals of its SendControl
 * directives (which close or steer the result layer and the setup screen), and the result of each
 * watch reservation as (result code, item token).
 */
interface BtvAgentSignalProvider {
    fun getCustomInfoStream(): Observable<BtvSendControlCustomInfo>

    fun getWatchReservingResult(): Observable<Pair<String, String>>

    /** The control signals, under the names the screens call them. */
    fun observeSignal(): Observable<BtvSendControlCustomInfo> = getCustomInfoStream()

    fun observeSignals(): Observable<BtvSendControlCustomInfo> = getCustomInfoStream()

    /** The reservation results, under the names the screens call them. */
    fun observeReserveResult(): Observable<Pair<String, String>> = getWatchReservingResult()

    fun observeWatchingSchedule(): Observable<Pair<String, String>> = getWatchReservingResult()
}
