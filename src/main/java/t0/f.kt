package t0

import alert.ontime.OnTimeAlertEvent
import android.content.Intent
import app.alert.payload.Optional
import app.globalkey.OtherAppRequestType
import com.google.gson.JsonParser
import com.skt.nugu.agent.alert.agent.payload.AlertDeliveryPayload
import io.reactivex.rxjava3.functions.Function

/**
 * The shrunk build's stateless list and request steps (t0.f): [y] hands a list on as the Iterable
 * it already is, [n] reads another app's request, [q] keeps the alerts of the ignored-alert pairs.
 */
object f {
    @JvmField
    val y = Function<Any, Iterable<Any?>> { list ->
        @Suppress("UNCHECKED_CAST")
        list as Iterable<Any?>
    }

    /**
     * Another app's request broadcast to its type and its "param" JSON: a "domain" key makes it a
     * watch-state request, a "command" key a command. A request with neither fails the stream
     * (the service logs the error and subscribes again).
     */
    @JvmField
    val n = Function<Intent, Pair<OtherAppRequestType, String?>> { intent ->
        val param = intent.getStringExtra("param")
        val json = if (param == null) null else JsonParser.parseString(param).asJsonObject
        val type = when {
            json == null || json.has("domain") -> OtherAppRequestType.DOMAIN
            json.has("command") -> OtherAppRequestType.COMMAND
            else -> throw IllegalArgumentException("OtherAppRequestType has invalid type!")
        }
        type to param
    }

    /** The alerts that fell due with the ringing one, without their delivery payloads. */
    @JvmField
    val q = Function<List<Pair<OnTimeAlertEvent, Optional<AlertDeliveryPayload>>>, List<OnTimeAlertEvent>> { ignored ->
        ignored.map { it.first }
    }
}
