/*
 * Carries an exception's messages, stack trace, cause and suppressed list as plain data; inside
 * this package the name Throwable means this class, so cause and suppressed nest it.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class Throwable(
    val cause: Throwable? = null,
    val localizedMessage: String? = null,
    val message: String? = null,
    val stackTrace: Array<StackTraceElement>? = null,
    val suppressed: Array<Throwable>? = null
)
