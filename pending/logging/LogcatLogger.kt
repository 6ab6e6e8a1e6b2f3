package logging

import android.util.Log
import jj.a_2

class LogcatLogger(val logLevel: Int = Log.INFO) : a_2.c() {
    override fun m(tag: String?, level: Int): Boolean {
        // With the default INFO level, DEBUG and VERBOSE messages are dropped.
        return level >= logLevel
    }

    override fun n(level: Int, tag: String?, message: String, throwable: Throwable?) {
        // A null tag falls back to a fixed app tag.
        Log.println(level, tag ?: "NuguDeviceApp", message)
    }
}
