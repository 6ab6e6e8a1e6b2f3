/*
 * Gson-mapped payload for a message request. equals and hashCode are written out because a data
 * class compares an Array field by reference; here candidates are compared element by element.
 */
package app.payload

import interaction.InteractionControl
import messaging.Candidate
import messaging.RecipientIntended
import com.google.gson.annotations.SerializedName

data class GetMessagePayload(
    @SerializedName("playServiceId")
    val playServiceId: String,
    @SerializedName("recipientIntended")
    val recipientIntended: RecipientIntended?,
    @SerializedName("candidates")
    val candidates: Array<Candidate>,
    @SerializedName("interactionControl")
    val interactionControl: InteractionControl?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GetMessagePayload

        if (playServiceId != other.playServiceId) return false
        if (recipientIntended != other.recipientIntended) return false
        // Two payloads holding distinct arrays with equal candidates in the same order count as
        // equal.
        if (!candidates.contentEquals(other.candidates)) return false
        if (interactionControl != other.interactionControl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = playServiceId.hashCode()
        result = 31 * result + (recipientIntended?.hashCode() ?: 0)
        // contentHashCode matches the element-wise equals above, so equal payloads hash alike in
        // sets and maps.
        result = 31 * result + candidates.contentHashCode()
        result = 31 * result + (interactionControl?.hashCode() ?: 0)
        return result
    }
}
