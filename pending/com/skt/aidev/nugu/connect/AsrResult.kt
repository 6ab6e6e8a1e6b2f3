package com.skt.aidev.nugu.connect

import com.skt.aidev.nugustb.nugusdk.client.model.AsrResultInfo

/** The kinds of ASR result as numbers, for the sessions of other apps. */
object AsrResult {
    /** A result that holds the recognized text. */
    const val STATE_RECOGNIZING = 0
    /** A partial result, while the user still speaks. */
    const val STATE_PARTIAL = 1
    const val STATE_NONE = 2
    const val STATE_CANCEL = 3
    const val STATE_ERROR = 4
}

val AsrResultInfo.state: Int
    get() = when (this) {
        is AsrResultInfo.CompleteResult -> AsrResult.STATE_RECOGNIZING
        is AsrResultInfo.PartialResult -> AsrResult.STATE_PARTIAL
        is AsrResultInfo.NoneResult -> AsrResult.STATE_NONE
        is AsrResultInfo.Cancel -> AsrResult.STATE_CANCEL
        is AsrResultInfo.Error -> AsrResult.STATE_ERROR
    }
