/*
 * Models the multi-turn interaction setting with Gson field names, and can also build the
 * equivalent JSON by hand.
 */
package interaction

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 *  Interaction protocol specifies a way to control multi-turn interaction mode.
 */
data class InteractionControl(
    @SerializedName("mode")
    var mode: Mode = Mode.NONE,
    @SerializedName("referrerEvent")
    var referrerEvent: ReferrerEvent? = null
) {
    enum class Mode {
        @SerializedName("NONE")
        NONE,
        @SerializedName("MULTI_TURN")
        MULTI_TURN
    }

    data class ReferrerEvent(
        @SerializedName("type")
        var type: String
    )

    /**
     * mode is written by its enum name, for example MULTI_TURN, and referrerEvent is left out
     * entirely when null rather than written as JSON null.
     */
    fun toJsonObject() : JsonObject {
        return JsonObject().apply {
            addProperty("mode", mode.name)

            referrerEvent?.let {
                add("referrerEvent", JsonObject().apply {
                    addProperty("type", it.type)
                })
            }
        }
    }
}
