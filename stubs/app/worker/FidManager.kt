// Stand-in for the crash-reporting SDK's installation-id manager (the installations module's
// FirebaseInstallations with its store and clock); that SDK is not served by any registry, and
// its backend is not reached: registration and token refresh are done on the device.
package app.worker

import android.content.Context
import android.util.Base64
import fid.FidEntry
import org.json.JSONObject
import w4.FirebaseAppHandle
import java.io.File
import java.nio.ByteBuffer
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Keeps this installation's id and auth token. The id is generated once (app.dispatch2's
 * DispatchRunnable kind 1) and refreshed on [executor] (DispatchTask kind 0); waiting callers
 * ([StateListener]) hear of each entry reached or of a failure, [listeners] of a changed id.
 */
class FidManager(
    val appInstance: FirebaseAppHandle,
    val installationStore: FidStore = FidStore(appInstance.appContext),
    val installationCheck: InstallationCheck = InstallationCheck(),
) {
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /** Told when the installation id changes. */
    val listeners: MutableSet<FidListener> = LinkedHashSet()

    /** Callers waiting for an entry or a failure. */
    private val stateListeners = CopyOnWriteArrayList<StateListener>()

    /** The id of the last registered entry. */
    @Volatile
    var cachedFid: String? = null

    /** The store, under the name the refresh reads it by. */
    val fidStore: FidStore get() = installationStore

    fun addStateListener(listener: StateListener) {
        stateListeners.add(listener)
    }

    /** A new installation id: 22 URL-safe base64 characters of a random UUID. */
    fun computeFid(entry: FidEntry): String {
        val uuid = UUID.randomUUID()
        val bytes = ByteBuffer.allocate(17)
            .putLong(uuid.mostSignificantBits)
            .putLong(uuid.leastSignificantBits)
            .put(0)
            .array()
        // The first four bits are fixed to 0111, as the SDK's ids are.
        bytes[0] = ((bytes[0].toInt() and 0x0f) or 0x70).toByte()
        return Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
            .substring(0, 22)
    }

    /** Registers the entry's id; this stand-in registers it on the device and issues its first token. */
    fun resolveExistingFid(entry: FidEntry): FidEntry {
        val fid = entry.fid.ifEmpty { computeFid(entry) }
        val builder = entry.toBuilder()
        builder.fid = fid
        return withNewToken(builder.setState(FidEntry.REGISTERED)).build()
    }

    /** Issues a new auth token for a registered entry; an entry never registered has to register first. */
    fun requestNewFid(entry: FidEntry): FidEntry {
        if (entry.status != FidEntry.REGISTERED) {
            throw ValidationException(ValidationException.UNAVAILABLE)
        }
        return withNewToken(entry.toBuilder()).build()
    }

    private fun withNewToken(builder: FidEntry.Builder): FidEntry.Builder = builder.apply {
        artifactPath = UUID.randomUUID().toString()
        timestamp = installationCheck.currentTime()
        ttl = TOKEN_LIFETIME
    }

    /** Hands a reached entry to the waiting callers; each that is done stops waiting. */
    fun publish(entry: FidEntry) {
        for (listener in stateListeners) {
            if (listener.onStateReached(entry)) {
                stateListeners.remove(listener)
            }
        }
    }

    fun notifySuccess(entry: FidEntry) = publish(entry)

    /** Hands a failure to the waiting callers; each that is done stops waiting. */
    fun notifyFailure(e: Exception) {
        for (listener in stateListeners) {
            if (listener.onException(e)) {
                stateListeners.remove(listener)
            }
        }
    }

    /** Told of a changed installation id. */
    fun interface FidListener {
        fun onFidChanged(fid: String)
    }

    /** A caller waiting for an entry; each call returns true when it needs no more. */
    interface StateListener {
        fun onStateReached(entry: FidEntry): Boolean
        fun onException(e: Exception): Boolean
    }

    companion object {
        /** Guards generating the id within this process. */
        @JvmField
        val lock = Any()

        /** How long an issued token lives, in seconds (the SDK's servers grant a week). */
        const val TOKEN_LIFETIME = 604800L
    }
}

/** The installation entry, kept as a JSON file in the app's files directory. */
class FidStore(context: Context) {
    private val file = File(context.filesDir, "PersistedInstallation.json")

    /** The stored entry, or one without an id when nothing (readable) is stored. */
    fun load(): FidEntry {
        if (!file.exists()) return FidEntry.EMPTY
        return try {
            val json = JSONObject(file.readText())
            FidEntry(
                json.optString("Fid"),
                json.optInt("Status", FidEntry.ATTEMPT_MIGRATION),
                json.optString("AuthToken"),
                json.optLong("TokenCreationEpochInSecs"),
                json.optLong("ExpiresInSecs"),
            )
        } catch (e: Exception) {
            FidEntry.EMPTY
        }
    }

    /** Stores [entry], replacing the file atomically. */
    fun save(entry: FidEntry): FidEntry {
        val json = JSONObject()
            .put("Fid", entry.fid)
            .put("Status", entry.status)
            .put("AuthToken", entry.artifactPath)
            .put("TokenCreationEpochInSecs", entry.timestamp)
            .put("ExpiresInSecs", entry.ttl)
        val tmp = File(file.parentFile, file.name + ".tmp")
        tmp.writeText(json.toString())
        if (!tmp.renameTo(file)) {
            throw java.io.IOException("unable to rename the tmpfile to PersistedInstallation")
        }
        return entry
    }
}

/** The clock the token expiry is checked against, in seconds. */
class InstallationCheck {
    fun currentTime(): Long = System.currentTimeMillis() / 1000

    companion object {
        /** A token that expires within this many seconds is refreshed ahead of time. */
        const val RETRY_INTERVAL = 3600L
    }
}

/** A failure of the installation service; [code] says which (the constants below). */
class ValidationException(val code: Int) : Exception(
    when (code) {
        BAD_CONFIG -> "Firebase Installations Service is unavailable. Please try again later."
        else -> "Firebase Installations Service is unavailable."
    }
) {
    companion object {
        const val BAD_CONFIG = 1
        const val UNAVAILABLE = 2
    }
}
