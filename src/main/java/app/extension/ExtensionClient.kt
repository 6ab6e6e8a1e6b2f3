/*
 * Carries out extension actions sent as JSON. It reads the action name, parses the whole payload
 * into the matching model, tells listeners before and after running it, and reports success as a
 * Boolean. Before parsing, it asks the audio output to keep audio going, with a one-second limit
 * whose errors are dropped.
 */
package app.extension

import android.content.Context
import android.util.Log
import com.skt.aidev.nugustb.nugusdk.extension.model.LaunchAppInfo
import com.skt.aidev.nugustb.nugusdk.extension.model.OpenDeepLinkInfo
import jc.ExtensionContract
import jj.Logger
import app.logging3.DebugFlags
import app.beep.AudioOutput
import io.reactivex.rxjava3.kotlin.subscribeBy
import com.google.gson.Gson
import com.google.gson.JsonParser
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.TimeUnit

class ExtensionClient(
    private val context: Context,
    private val gson: Gson,
    private val cnxtController: AudioOutput,
) : ExtensionContract.ExtensionApi {
    private val listeners = CopyOnWriteArraySet<ActionListener>()

    override fun getDialogRequestId(): String? = null

    override fun executeAction(
        data: String,
        playServiceId: String,
        dialogRequestId: String,
    ): Boolean {
        if (DebugFlags.enabled) {
            Log.d(
                "ExtensionClient",
                "[action] data: $data, playServiceId: $playServiceId, dialogRequestId: $dialogRequestId",
            )
        }
        // Started without waiting for it, and its outcome has no effect on the value returned.
        cnxtController.sustainAudio()
            .timeout(1, TimeUnit.SECONDS)
            .subscribeBy(onError = ErrorIgnoringHandler)

        // Any exception, whether from bad JSON, an unknown action name or a failing perform, is
        // logged and turns into false.
        return runCatching {
            val actionName = JsonParser.parseString(data).asJsonObject["action"]?.asString
            // A payload with no action field returns false without logging anything.
            if (actionName != null) {
                val action = when (actionName) {
                    "Launch.App" -> Action.LaunchAppAction(gson.fromJson(data, LaunchAppInfo::class.java))
                    "Open.DeepLink" -> Action.OpenDeepLinkAction(gson.fromJson(data, OpenDeepLinkInfo::class.java))
                    else -> throw IllegalArgumentException("action is null!")
                }
                for (listener in listeners) {
                    listener.onActionStarting(data, playServiceId)
                }
                // If perform throws, no listener gets onActionExecuted, though every listener has
                // already had onActionStarting.
                action.perform(context)
                for (listener in listeners) {
                    listener.onActionExecuted(data, playServiceId)
                }
                true
            } else {
                false
            }
        }.onFailure { Logger.log(it) }
            .getOrDefault(false)
    }

    interface ActionListener {
        fun onActionStarting(
            data: String,
            playServiceId: String,
        )

        fun onActionExecuted(
            data: String,
            playServiceId: String,
        )
    }
}
