/*
 * Decides whether speech recognition, text-to-speech and audio playback are all at rest by reading
 * the current value held by each state subject. When debug flags are on, the log line shows the
 * same values.
 */
package app.util

import android.util.Log
import com.skt.aidev.nugustb.nugusdk.client.model.IntegratedTtsStateInfo
import app.dux.DuxActivityForegroundObserver
import app.logging3.DebugFlags
import app.asr.AsrAgent
import app.events2.ActivityStateSubject
import app.events2.RecognitionStateSubject
import app.events2.TtsStateSubject

class IdleChecker(
    private val asrStateSubject: RecognitionStateSubject,
    private val integratedTtsStateInfoSubject: TtsStateSubject,
    private val audioPlayerStateInfoSubject: ActivityStateSubject,
    val duxActivityForegroundObserver: DuxActivityForegroundObserver,
) {
    fun isIdle(): Boolean {
        if (DebugFlags.enabled) {
            Log.d(
                TAG,
                "[isSdkIdle] currentASRState = ${asrStateSubject.trigger}, " +
                    "ttsState = ${integratedTtsStateInfoSubject.subject.value ?: IntegratedTtsStateInfo.Idle}, " +
                    "isTtsPlaying: ${integratedTtsStateInfoSubject.isPlaying}, " +
                    "audioPlayerState: ${audioPlayerStateInfoSubject.activity} " +
                    "",
            )
        }
        // A null or Idle recognition state leaves the answer to the other two checks, and any
        // other state counts as busy at once. For example, Idle with TTS not playing and audio not
        // active gives true.
        return when (asrStateSubject.trigger) {
            null,
            is AsrAgent.ActiveState.Idle,
            ->
                // check tts state
                !integratedTtsStateInfoSubject.isPlaying &&
                    // check audioPlayer state
                    !audioPlayerStateInfoSubject.activity.isActive

            else -> false
        }
    }

    private companion object {
        const val TAG = "IdleChecker"
    }
}
