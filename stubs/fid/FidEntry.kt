// Stand-in for the crash-reporting SDK's persisted installation entry (the installations module's
// PersistedInstallationEntry); that SDK is not served by any registry.
package fid

/**
 * One stored installation: its id ([fid]), its registration [status] (the constants below), the
 * auth token ([artifactPath]) with its creation time ([timestamp]) and lifetime ([ttl]), both in
 * seconds. Entries are immutable; [toBuilder] makes an edited copy.
 */
class FidEntry(
    val fid: String,
    val status: Int,
    val artifactPath: String,
    val timestamp: Long,
    val ttl: Long,
) {
    /** The last registration failed. */
    fun isValidationError(): Boolean = status == REGISTER_ERROR

    /** The server no longer knows the id: a new one has to be generated. */
    fun isAuthFailed(): Boolean = status == NOT_GENERATED

    /** The entry was read but still waits for its id to be generated. */
    fun hasEntry(): Boolean = status == NOT_GENERATED || status == ATTEMPT_MIGRATION

    fun toBuilder(): Builder = Builder(this)

    /** An edited copy of an entry. */
    class Builder(from: FidEntry) {
        var fid: String = from.fid
        var status: Int = from.status
        var artifactPath: String = from.artifactPath
        var timestamp: Long = from.timestamp
        var ttl: Long = from.ttl

        fun setState(status: Int): Builder = apply { this.status = status }

        fun build(): FidEntry = FidEntry(fid, status, artifactPath, timestamp, ttl)
    }

    override fun toString(): String =
        "FidEntry(fid=$fid, status=$status, timestamp=$timestamp, ttl=$ttl)"

    companion object {
        const val ATTEMPT_MIGRATION = 1
        const val NOT_GENERATED = 2
        const val UNREGISTERED = 3
        const val REGISTERED = 4
        const val REGISTER_ERROR = 5

        /** The entry of an installation that has no id yet. */
        @JvmField
        val EMPTY = FidEntry("", NOT_GENERATED, "", 0L, 0L)
    }
}
