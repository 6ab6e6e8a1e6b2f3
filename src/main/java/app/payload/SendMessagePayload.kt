/*
 * Gson-serialized payload pairing a play service id with one chosen recipient candidate.
 */
package app.payload

import messaging.Candidate
import com.google.gson.annotations.SerializedName

data class SendMessagePayload(
    @SerializedName("playServiceId")
    val playServiceId: String,
    @SerializedName("recipient")
    val recipient: Candidate
)
