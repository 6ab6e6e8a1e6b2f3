@file:Suppress("UNCHECKED_CAST")

package app.dispatch2

import app.alert.payload.Optional
import app.util4.LoggerProxy
import com.skt.aidev.habilisclient.common.model.setting.ResponseUserDevicePreference
import com.skt.nugu.agent.alert.sync.AlertBackupPayload
import com.skt.nugu.agent.alert.sync.AlertPayloadExtension
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import org.json.JSONObject

/**
 * Functions that the alert and directive stores share under this name; the list ones are the
 * [LambdaDispatcher] of the kind that holds its body.
 */
object ResultMapper {
    /** A list as a stream of its items (kind 10). */
    @JvmField
    val AS_ITERABLE = LambdaDispatcher.handlerTen as Function<List<*>, Observable<Any?>>

    /**
     * The directive store's load error, logged and replaced by an empty optional (no directive
     * for the alert), so that it never reaches the subscriber.
     */
    @JvmField
    val EMPTY_ON_ERROR = Function<Throwable, Optional<Nothing>> { error ->
        LoggerProxy.delegate?.error("DatabaseDirectiveRepository", "[getDirectiveStream] failed to load the directive", error)
        Optional.EMPTY
    }

    /**
     * The alarm backup kept in the device preference on the settings server: the "alerts" object
     * that the backup posts, read back; empty when the preference holds none. An entry that does
     * not parse fails the read.
     */
    @JvmField
    val STEP_10 = Function<ResponseUserDevicePreference, Optional<AlertBackupPayload>> { response ->
        val preference = response.preference
        val alerts = if (preference != null && preference.isJsonObject) preference.asJsonObject.get("alerts") else null
        if (alerts == null || !alerts.isJsonObject) {
            Optional.EMPTY
        } else {
            val json = JSONObject(alerts.toString())
            val list = json.getJSONArray("alarmList")
            val alarms = (0 until list.length()).map { AlertPayloadExtension.fromJsonObject(list.getJSONObject(it)) }
            Optional.of(AlertBackupPayload(json.getInt("version"), json.getString("updatedDate"), alarms))
        }
    }
}
