/*
 * Gson-mapped payload carrying candidates for sending, with an optional search scene and message.
 * equals and hashCode are written out so the nullable candidates array is compared and hashed by
 * content rather than by reference, while the remaining fields use their own equality.
 */
package app.payload

import interaction.InteractionControl
import messaging.Candidate
import messaging.MessageToSend
import messaging.RecipientIntended
import com.google.gson.annotations.SerializedName

data class SendCandidatesPayload(
    @SerializedName("playServiceId")
    val playServiceId: String,
    @SerializedName("recipientIntended")
    val recipientIntended: RecipientIntended,
    @SerializedName("candidates")
    val candidates: Array<Candidate>?,
    @SerializedName("interactionControl")
    val interactionControl: InteractionControl?,
    @SerializedName("searchScene")
    val searchScene: String?,
    @SerializedName("messageToSend")
    val messageToSend: MessageToSend?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SendCandidatesPayload

        if (playServiceId != other.playServiceId) return false
        if (recipientIntended != other.recipientIntended) return false
        // Null-aware array check: both null counts as equal, exactly one null as unequal, and two
        // arrays are equal only when their elements match in order.
        if (candidates != null) {
            if (other.candidates == null) return false
            if (!candidates.contentEquals(other.candidates)) return false
        } else if (other.candidates != null) return false
        if (interactionControl != other.interactionControl) return false
        if (searchScene != other.searchScene) return false
        if (messageToSend != other.messageToSend) return false

        return true
    }

    override fun hashCode(): Int {
        var result = playServiceId.hashCode()
        result = 31 * result + recipientIntended.hashCode()
        // A null array contributes 0, as do the other null fields, keeping the hash consistent
        // with equals.
        result = 31 * result + (candidates?.contentHashCode() ?: 0)
        result = 31 * result + (interactionControl?.hashCode() ?: 0)
        result = 31 * result + (searchScene?.hashCode() ?: 0)
        result = 31 * result + (messageToSend?.hashCode() ?: 0)
        return result
    }
}
