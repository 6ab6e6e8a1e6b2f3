/*
 * Label whose value is a JSON string with a version, the readActivity state name and an optional
 * token, built fresh on each call.
 */
package messaging

import android.annotation.SuppressLint
import app.state.Label
import com.google.gson.JsonObject
import dialog.ActiveCall.PlaybackState

@SuppressLint("NewApi")
data class StateContext(
    val context: Label = contextProvider,
    var readActivity: PlaybackState? = null,
    var token: String? = null
) : Label {

    override fun value(): String {
        return JsonObject()
            .apply {
                addProperty("version", "1.5")
                addProperty("readActivity", readActivity?.name)
                // token is omitted when null, while readActivity is always added.
                token?.let { addProperty("token", it) }
            }
            .toString()
    }

    companion object {
        /**
         * Shared default context whose JSON holds only the version and is built once.
         */
        private val contextProvider = object : Label {
            val contextJson = JsonObject()
                .apply {
                    addProperty("version", "1.5")
                }
                .toString()

            override fun value(): String {
                return contextJson
            }
        }
    }

}
