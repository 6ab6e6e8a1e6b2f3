package com.skt.nrtc.pjsip.util

/**
 * log level
 * @property SENSITIVE Sensitive Information LogLevel
 * @property VERBOSE Verbose LogLevel
 * @property DEBUG Debug LogLevel
 * @property INFO Info LogLevel
 * @property WARNING Warning LogLevel
 * @property ERROR Error LogLevel
 * @property NONE Disable
 */
enum class LogLevel { SENSITIVE, VERBOSE, DEBUG, INFO, WARNING, ERROR, NONE}
