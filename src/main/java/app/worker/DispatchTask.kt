package app.worker

import android.text.TextUtils
import androidx.appcompat.widget.v
import app.dialog.ConnectionManager
import app.dialog.ConnectionState
import app.fid.FidEntry
import java.io.IOException

/**
 * A runnable task that, for [kind] 0, refreshes the persisted Firebase installation entry of a
 * [FidManager] and, for any other kind, applies [flag] to a [ConnectionManager].
 */
class DispatchTask(
    val payload: Any,
    val flag: Boolean,
    val kind: Int,
) : Runnable {

    /**
     * kind 0 expects payload to be a FidManager; any other kind expects a ConnectionManager, and a
     * payload of the wrong type fails the cast.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val args = payload as FidManager
                // Read the persisted entry while holding both the in-process and the cross-process lock
                val fidEntry: FidEntry = synchronized(FidManager.lock) {
                    args.appInstance.ensureInit()
                    // When this returns null, the load still runs under FidManager.lock, and the
                    // finally block skips the release.
                    val lock: v? = v.a(args.appInstance.appContext, "generatefid.lock")
                    try {
                        args.fidStore.load()
                    } finally {
                        lock?.c()
                    }
                }
                // Only the branches below lead to a save; every return skips saving, listeners and
                // the success or failure notifications.
                val updateExisting: FidEntry = try {
                    // Errored entries and entries with status 3 go through resolveExistingFid
                    if (fidEntry.isValidationError() || fidEntry.status == 3) {
                        args.resolveExistingFid(fidEntry)
                    } else {
                        val installationCheck = args.installationCheck
                        // Request a new entry when forced, when artifactPath is empty
                        // or when the entry expires before now + RETRY_INTERVAL
                        val shouldFetchFid = TextUtils.isEmpty(fidEntry.artifactPath) ||
                                fidEntry.timestamp + fidEntry.ttl < installationCheck.currentTime() + InstallationCheck.RETRY_INTERVAL
                        // flag forces a request even for a fresh entry. With timestamp 100 and ttl
                        // 50, the entry counts as stale once currentTime() + RETRY_INTERVAL
                        // exceeds 150.
                        if (flag || shouldFetchFid) {
                            args.requestNewFid(fidEntry)
                        } else {
                            return
                        }
                    }
                } catch (e: ValidationException) {
                    // A ValidationException from either path is reported here, and nothing is
                    // persisted.
                    args.notifyFailure(e)
                    return
                }

                // Persist the updated entry under the same locks
                synchronized(FidManager.lock) {
                    // Saving comes before the listener and result notifications below.
                    args.appInstance.ensureInit()
                    val lock: v? = v.a(args.appInstance.appContext, "generatefid.lock")
                    try {
                        args.fidStore.save(updateExisting)
                    } finally {
                        lock?.c()
                    }
                }

                // Notify onFidChanged if the fid has changed
                synchronized(args) {
                    if (args.listeners.isNotEmpty()) {
                        // Listeners fire only when the fid differs from the loaded entry; a
                        // refresh that keeps the same fid notifies no one.
                        if (fidEntry.fid != updateExisting.fid) {
                            for (listener in args.listeners) {
                                listener.onFidChanged(updateExisting.fid)
                            }
                        }
                    }
                }

                // Cache the fid of entries with status 4
                if (updateExisting.status == 4) {
                    val newFid: String = updateExisting.fid
                    synchronized(args) {
                        args.cachedFid = newFid
                    }
                }

                // An errored entry is still saved above, but it is reported here as a failure; the
                // validation check wins over the auth check.
                if (updateExisting.isValidationError()) {
                    args.notifyFailure(
                        ValidationException(
                            1
                        )
                    )
                } else if (updateExisting.isAuthFailed()) {
                    args.notifyFailure(
                        IOException(
                            "Installation ID could not be validated with the Firebase servers (maybe it was deleted). " +
                                    "Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."
                        )
                    )
                } else {
                    // Notify on success
                    args.notifySuccess(updateExisting)
                }
            }
            else -> {
                (payload as ConnectionManager).apply {
                    // isEnabled is set before playback stops and before dispatch.
                    isEnabled = flag
                    if (state == ConnectionState.SPEAKING) {
                        stopPlayback()
                    }
                    // dispatch(target) runs only when disabling.
                    if (!flag) {
                        dispatch(target)
                    }
                }
            }
        }
    }
}
