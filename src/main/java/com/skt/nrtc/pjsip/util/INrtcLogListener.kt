package com.skt.nrtc.pjsip.util

/**
 * Severity puts SENSITIVE below VERBOSE and NONE after ERROR, so its ordinals differ from the
 * Android priority numbers listed beside it, e.g. VERBOSE is 1, not 2.
 */
interface INrtcLogListener {
    /**
     * log severity type
     * Android
     * VERBOSE(2),
     * DEBUG(3),
     * INFO(4),
     * WARN(5),
     * ERROR(6);
     * @property SENSITIVE Sensitive Information LogLevel
     * @property VERBOSE Verbose LogLevel
     * @property DEBUG Debug LogLevel
     * @property INFO Info LogLevel
     * @property WARN Warn LogLevel
     * @property ERROR Error LogLevel
     * @property NONE Disable
     */
    enum class Severity{ SENSITIVE, VERBOSE, DEBUG, INFO, WARN, ERROR, NONE }

    /**
     * Call when Plain Log Printed
     * @param severity Severity log level
     * @param tag String Tag
     * @param msg String Message
     */
    fun onLogReported(severity: Severity, tag: String, msg: String)

    /**
     * Call when Plain Statistics Log Printed
     * @param tag String Tag
     * @param msg String Message
     */
    fun onStatLogReported(tag: String, msg: String)
}
