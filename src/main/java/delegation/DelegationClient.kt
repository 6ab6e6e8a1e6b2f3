/*
 * Forwards delegated directive data to a NUGU delegation controller once it parses as JSON. It
 * reports each outcome to every registered listener, and turns the controller's delegator status
 * into an optional app context.
 */
package delegation

import android.util.Log
import com.skt.aidev.nugu.connect.NuguDelegationController
import app.logging3.DebugFlags
import delegationcontext.DelegationContext.AppContext
import java.util.concurrent.CopyOnWriteArraySet
import timber.log.Timber
import org.json.JSONException
import org.json.JSONObject

class DelegationClient(val controller: NuguDelegationController): ResultCallbacks {
    val listeners = CopyOnWriteArraySet<ResultCallbacks.Listener>()

    override fun onReceive(appId: String, playServiceId: String, data: String, dialogRequestId: String) {
        if(DebugFlags.enabled) Log.d("StbDelegationClient", "[onReceive] appId: $appId, playServiceId: $playServiceId, data: $data, dialogRequestId: $dialogRequestId")

        try {
            // Parsing with JSONObject first keeps malformed data from reaching the controller; for
            // example "abc" throws JSONException, so only onFailure fires.
            controller.handleDirective(appId, playServiceId, JSONObject(data).toString())
        } catch (e: JSONException) {
            listeners.forEach { it.onFailure(appId, playServiceId, data) }
            // Returning here stops onSuccess from also firing after a failure.
            return
        }
        listeners.forEach { it.onSuccess(appId, playServiceId, data) }
    }

    override fun getAppContext(): AppContext? {
        Timber.i("[getAppContext] delegator status : ${controller.getDelegatorStatus()}")
        // An empty status object (length 0) yields null; otherwise missing keys become empty
        // strings through optString.
        return if(controller.getDelegatorStatus().length() > 0) {
            AppContext(controller.getDelegatorStatus().optString("play_service_id"), controller.getDelegatorStatus().optString("data"))
        } else {
            null
        }
    }

}
