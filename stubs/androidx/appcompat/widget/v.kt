// Stand-in for the crash-reporting SDK's cross-process file lock (the installations module's
// CrossProcessLock, which the shrinker placed at androidx.appcompat.widget.v); that SDK is not
// served by any registry.
package androidx.appcompat.widget

import android.content.Context
import android.util.Log
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock

/**
 * An exclusive lock on a file in the app's files directory, held by one process at a time; [a]
 * takes it (blocking) and [c] lets it go.
 */
class v private constructor(private val channel: FileChannel, private val lock: FileLock) {

    /** Releases the lock and closes its file. */
    fun c() {
        try {
            lock.release()
            channel.close()
        } catch (e: IOException) {
            Log.e(TAG, "encountered error while releasing, ignoring", e)
        }
    }

    companion object {
        private const val TAG = "CrossProcessLock"

        /** Takes the lock named [lockName], waiting for another process to let it go; null when the file can't be locked. */
        @JvmStatic
        fun a(context: Context, lockName: String): v? {
            var channel: FileChannel? = null
            return try {
                channel = RandomAccessFile(File(context.filesDir, lockName), "rw").channel
                v(channel, channel.lock())
            } catch (e: Exception) {
                Log.e(TAG, "encountered error while creating and acquiring the lock, ignoring", e)
                try {
                    channel?.close()
                } catch (ignored: IOException) {
                }
                null
            }
        }
    }
}
