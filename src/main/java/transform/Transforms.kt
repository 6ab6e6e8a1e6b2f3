package transform

import alert.ontime.OnTimeAlertEvent
import app.alarm.SwitchMapper
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/** The alert agent's transforms under the names it uses; each is a [SwitchMapper] kind. */
@Suppress("UNCHECKED_CAST")
object Transforms {
    /** The on-time alerts less the one that plays: the ignored ones (kind 13). */
    @JvmField
    val IGNORED_ALERTS =
        SwitchMapper(13) as Function<Pair<List<OnTimeAlertEvent>, OnTimeAlertEvent>, List<OnTimeAlertEvent>>

    /** A delivery that had to be recovered counts as not delivered (kind 14). */
    @JvmField
    val DELIVERY_RESULT = SwitchMapper(14) as Function<Boolean, SingleSource<Boolean>>
}
