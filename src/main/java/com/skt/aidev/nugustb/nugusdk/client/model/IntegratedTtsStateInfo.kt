/*
 * Models one TTS playback state as a closed set of cases, each carrying its dialog request id and
 * whether the speech is local TTS. Each state can be turned into three forms: a TtsStateSubject
 * event number, a Player2 playback state for local playback, or an ActiveCall playback state for
 * the SDK side. ReceiveTTSText only carries the received text and has no playback meaning, so it
 * gives -1 as an event and null from both conversions.
 */
package com.skt.aidev.nugustb.nugusdk.client.model

import app.audio3.Player2
import dialog.ActiveCall

sealed class IntegratedTtsStateInfo {
    abstract val dialogRequestId: String?
    abstract val isLocalTts: Boolean

    /** This state as a TtsStateSubject event number (START, DONE, STOPPED, ERROR); -1 for idle and text. */
    val event: Int
        get() = when (this) {
            is Playing -> app.events2.TtsStateSubject.START
            is Finished -> app.events2.TtsStateSubject.DONE
            is Stopped -> app.events2.TtsStateSubject.STOPPED
            is Error -> app.events2.TtsStateSubject.ERROR
            else -> -1
        }

    object Idle : IntegratedTtsStateInfo() {
        override val dialogRequestId: String? = null
        override val isLocalTts: Boolean = false    // Idle 에서는 현재 Tts 타입 구분이 필요 없음
    }

    data class Playing(
        override val dialogRequestId: String? = null,
        override val isLocalTts: Boolean,
        val isErrorTts: Boolean = false,
    ) : IntegratedTtsStateInfo()

    data class Stopped(
        override val dialogRequestId: String? = null,
        override val isLocalTts: Boolean,
        val isErrorTts: Boolean = false,
    ) : IntegratedTtsStateInfo()

    data class Finished(
        override val dialogRequestId: String? = null,
        override val isLocalTts: Boolean,
        val isErrorTts: Boolean = false,
    ) : IntegratedTtsStateInfo()

    data class Error(
        override val dialogRequestId: String? = null,
        override val isLocalTts: Boolean,
        val reason: String,
    ) : IntegratedTtsStateInfo()

    data class ReceiveTTSText(
        override val dialogRequestId: String? = null,
        override val isLocalTts: Boolean,
        val text: String?,
    ) : IntegratedTtsStateInfo()

    /**
     * Idle and Stopped both give STOP, so a caller cannot tell them apart from this result. Only
     * ReceiveTTSText reaches the null branch.
     */
    fun convertLocalTtsState(): Player2.PlaybackState? {
        return when(this) {
            is Idle,
            is Stopped -> Player2.PlaybackState.STOP

            is Playing -> Player2.PlaybackState.START
            is Finished -> Player2.PlaybackState.COMPLETE
            is Error -> Player2.PlaybackState.ERROR
            else -> null
        }
    }

    /**
     * Unlike convertLocalTtsState, Idle keeps its own IDLE value here. As in the local mapping,
     * only ReceiveTTSText returns null.
     */
    fun convertNuguSdkTtsState(): ActiveCall.PlaybackState? {
        return when(this) {
            is Idle -> ActiveCall.PlaybackState.IDLE
            is Playing -> ActiveCall.PlaybackState.PLAYING
            is Stopped -> ActiveCall.PlaybackState.STOPPED
            is Finished -> ActiveCall.PlaybackState.FINISHED
            is Error -> ActiveCall.PlaybackState.STOPPED // 에러시 stop 전달
            else -> null
        }
    }
}
