/*
 * Models the outcomes of a speech-recognition request as a sealed hierarchy, so a `when` over it
 * must handle each case, and every case carries the dialog request id it belongs to.
 */
package com.skt.aidev.nugustb.nugusdk.client.model

import app.asr.AsrAgent

sealed class AsrResultInfo {
    /**
     * True only for CompleteResult and Error. Partial, none and cancel results leave it false.
     */
    abstract val hasCompleteResult: Boolean
    abstract val dialogRequestId: String


    data class PartialResult(val result: String, override val dialogRequestId: String): AsrResultInfo() {
        override val hasCompleteResult: Boolean = false
    }

    data class CompleteResult(val result: String, override val dialogRequestId: String): AsrResultInfo() {
        override val hasCompleteResult: Boolean = true
    }

    data class NoneResult(override val dialogRequestId: String): AsrResultInfo() {
        override val hasCompleteResult: Boolean = false
    }

    data class Cancel(val cancelCause: AsrAgent.AsrStopReason, override val dialogRequestId: String): AsrResultInfo() {
        override val hasCompleteResult: Boolean = false
    }

    /**
     * Reports hasCompleteResult as true, like a complete result, although it carries no text.
     */
    data class Error(val error: AsrAgent.ErrorType, override val dialogRequestId: String, val allowEffectBeep: Boolean): AsrResultInfo() {
        override val hasCompleteResult: Boolean = true
    }
}
