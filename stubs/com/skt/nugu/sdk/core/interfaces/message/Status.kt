// Stand-in for the assistant SDK's com.skt.nugu.sdk.core.interfaces.message.Status (not served by any
// registry): the outcome of sending one message, modelled on gRPC status codes.
package com.skt.nugu.sdk.core.interfaces.message

/**
 * Outcome of a sent message: a [code], an optional [description] and the [cause] of a failure.
 */
data class Status(val code: Code, val description: String? = null, val cause: Throwable? = null) {
    enum class Code {
        OK,
        CANCELLED,
        DEADLINE_EXCEEDED,
        FAILED_PRECONDITION,
        INTERNAL,
        UNAVAILABLE
    }

    val isOk: Boolean get() = code == Code.OK

    fun withDescription(description: String?): Status = copy(description = description)

    fun withCause(cause: Throwable?): Status = copy(cause = cause)

    companion object {
        @JvmField val OK = Status(Code.OK)
        @JvmField val CANCELLED = Status(Code.CANCELLED)
        @JvmField val DEADLINE_EXCEEDED = Status(Code.DEADLINE_EXCEEDED)
        @JvmField val FAILED_PRECONDITION = Status(Code.FAILED_PRECONDITION)
        @JvmField val INTERNAL = Status(Code.INTERNAL)
        @JvmField val UNAVAILABLE = Status(Code.UNAVAILABLE)
    }
}
