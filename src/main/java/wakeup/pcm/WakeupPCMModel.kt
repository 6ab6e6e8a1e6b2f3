/*
 * Holds one wake-up capture: its index, request id, trigger time and PCM bytes. equals and
 * hashCode are written out so the PCM array is compared and hashed by content rather than by
 * reference. This keeps equal models consistent in hash-based collections.
 */
package wakeup.pcm

data class WakeupPCMModel(
    val index: Int,
    val dialogRequestId: String,
    val wakeupTime: String,
    val wakeupPCM: ByteArray
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as WakeupPCMModel

        if (index != other.index) return false
        if (dialogRequestId != other.dialogRequestId) return false
        if (wakeupTime != other.wakeupTime) return false
        if (!wakeupPCM.contentEquals(other.wakeupPCM)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = index
        result = 31 * result + dialogRequestId.hashCode()
        result = 31 * result + wakeupTime.hashCode()
        result = 31 * result + wakeupPCM.contentHashCode()
        return result
    }
}
