/*
 * Describes one stack frame as nullable fields; inside this package, the unqualified name refers
 * to this class rather than java.lang.StackTraceElement.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class StackTraceElement(
    val className: String? = null,
    val fileName: String? = null,
    val lineNumber: Int? = null,
    val methodName: String? = null,
    val nativeMethod: Boolean? = null
)
