package display.payload

import com.google.gson.annotations.SerializedName

/**
 * Payload of Display.Update: the token of the template to update. The rest of the payload goes to
 * the template as it came.
 */
data class DisplayUpdatePayload(
    @SerializedName("token")
    val token: String?
)
