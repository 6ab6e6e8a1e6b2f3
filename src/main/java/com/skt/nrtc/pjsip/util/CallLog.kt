/*
 * Routes log lines at five severities either to a listener, when one is set, or to
 * android.util.Log. A line is dropped when its severity is below the configured level.
 */
package com.skt.nrtc.pjsip.util

import android.util.Log

object CallLog {
    private var listener: INrtcLogListener? = null

    /**
     * A message is emitted only when this level is not above the message's own level.
     */
    var level = LogLevel.VERBOSE

    var pjsipLogEnable: Boolean = false

    /**
     * A null log always throws once the level check passes. A null tag throws only when a listener
     * is set.
     */
    fun LOGD(tag: String?, log: String?) {
        if (level <= LogLevel.DEBUG) {
            listener?.onLogReported(INrtcLogListener.Severity.DEBUG, tag!!, log!!) ?: Log.d(tag, log!!)
        }
    }

    fun LOGE(tag: String?, log: String?) {
        if (level <= LogLevel.ERROR) {
            listener?.onLogReported(INrtcLogListener.Severity.ERROR, tag!!, log!!) ?: Log.e(tag, log!!)
        }
    }

    fun LOGI(tag: String?, log: String?) {
        if (level <= LogLevel.INFO) {
            listener?.onLogReported(INrtcLogListener.Severity.INFO, tag!!, log!!) ?: Log.i(tag, log!!)
        }
    }

    fun LOGV(tag: String?, log: String?) {
        if (level <= LogLevel.VERBOSE) {
            listener?.onLogReported(INrtcLogListener.Severity.VERBOSE, tag!!, log!!) ?: Log.v(tag, log!!)
        }
    }

    fun LOGW(tag: String?, log: String?) {
        if (level <= LogLevel.WARNING) {
            listener?.onLogReported(INrtcLogListener.Severity.WARN, tag!!, log!!) ?: Log.w(tag, log!!)
        }
    }

    fun setListener(listener: INrtcLogListener) {
        this.listener = listener
    }
}
