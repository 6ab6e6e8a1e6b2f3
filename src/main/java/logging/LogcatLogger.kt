/*
 * Routes Timber logs to logcat and drops any below the configured level, which is INFO by default.
 */
package logging

import android.util.Log
import timber.log.Timber

class LogcatLogger(val logLevel: Int = Log.INFO) : Timber.Tree() {
    override fun isLoggable(tag: String?, level: Int): Boolean {
        return level >= logLevel
    }

    override fun log(level: Int, tag: String?, message: String, throwable: Throwable?) {
        // Messages without a tag fall back to a fixed tag.
        Log.println(level, tag ?: "NuguDeviceApp", message)
    }
}
