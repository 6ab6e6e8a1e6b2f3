package app.alarm

import app.alert.sync2.AlarmListHolder
import com.skt.nugu.agent.alert.agent.payload.AlertPayload
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/**
 * The alarm backup's upload step as switchMapSingle takes it: kind 11 of [SwitchOperator],
 * which uploads the alarm list (payload, referrer id) and answers with the step's count.
 */
@Suppress("UNCHECKED_CAST")
fun SwitchOperator(holder: AlarmListHolder, kind: Int): Function<List<Pair<AlertPayload, String>>, SingleSource<Int>> =
    SwitchOperator(holder as Any?, kind) as Function<List<Pair<AlertPayload, String>>, SingleSource<Int>>
