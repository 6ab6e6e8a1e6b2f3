/*
 * call() parses the directive payload text once and turns each optional nested object into its
 * model, so the work can run on an executor as a Callable. Only playServiceId must be present;
 * getString throws JSONException otherwise.
 */
package com.skt.nugu.agent.nugucall.agent

import directive.ActionHandler
import app.alert2.getStringOrNull
import org.json.JSONObject
import java.util.concurrent.Callable

// Parses the directive's payload into a NuguCallPayload.
internal class NuguCallPayloadTask(private val info: ActionHandler.DirectiveInfo) :
    Callable<NuguCallPayload> {
    override fun call(): NuguCallPayload {
        // Throws JSONException when the payload text is not a JSON object.
        val jsonPayload = JSONObject(info.directive.payload)

        val playServiceId = jsonPayload.getString(
            "playServiceId"
        )
        val from = jsonPayload.optJSONObject("callFrom")?.let {
            Contact.fromJson(
                it
            )
        }
        val to = jsonPayload.optJSONObject("callTo")?.let {
            Contact.fromJson(
                it
            )
        }
        val callParam = jsonPayload.optJSONObject("callParam")?.let {
            CallParam(
                it.getStringOrNull("inout"),
                it.getStringOrNull("t114"),
                it.getStringOrNull("callSessionId")
            )
        }
        // getBoolean throws if gt5 is missing or not a boolean, so a log object without it fails
        // the whole parse.
        val log = jsonPayload.optJSONObject("log")?.let {
            CallLog(
                it.getBoolean("gt5")
            )
        }

        return NuguCallPayload(
            playServiceId,
            from,
            to,
            callParam,
            log
        )
    }

}
