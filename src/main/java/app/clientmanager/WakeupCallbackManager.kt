/*
 * Fans speech detector and recognition events out to sets of registered listeners. Callers
 * register into triggerCallbacks or the per-mode recognition sets, and hand the single trigger and
 * recognition dispatchers to the detector and recognizer, which forward each event to every
 * listener currently registered. The sets are copy-on-write, so listeners may be added or removed
 * while an event is being dispatched, because each loop walks a snapshot. Registering the same
 * listener twice keeps one entry.
 */
package app.clientmanager

import android.util.Log
import app.asr.AsrAgent
import app.asr.TriggerInfo
import app.speech2.SpeechDetector
import app.speech2.SpeechRecognizer
import app.stream.AudioInputStream
import hb.PcmAudioFormat
import app.logging3.DebugFlags
import java.util.concurrent.CopyOnWriteArraySet
import timber.log.Timber

class WakeupCallbackManager : WakeupCallbackRegistry, ListeningController {

    val triggerCallbacks: CopyOnWriteArraySet<SpeechDetector.DetectorCallback> = CopyOnWriteArraySet()
    val startRecognitionCallbacks: CopyOnWriteArraySet<AsrAgent.RecognizerConfig> = CopyOnWriteArraySet()
    /**
     * Only START_LISTENING_WITH_TRIGGER is mapped, to startRecognitionCallbacks. Every lookup for
     * another mode falls back to that same set, so with the map as built, all modes share one set
     * of recognition listeners.
     */
    val callbacksByType: MutableMap<ListeningController.ListeningMode, CopyOnWriteArraySet<AsrAgent.RecognizerConfig>> = hashMapOf(
        ListeningController.ListeningMode.START_LISTENING_WITH_TRIGGER to startRecognitionCallbacks)

    /**
     * Each event is passed on unchanged to every registered trigger callback in set order; an
     * exception thrown by one callback stops the loop for the rest.
     */
    inner class TriggerCallbackDispatcher: SpeechDetector.DetectorCallback{

        override fun onSpeechStart() {
            for(triggerCallback in triggerCallbacks){
                triggerCallback.onSpeechStart()
            }
        }

        override fun onDetectorError(errorType: SpeechRecognizer.RecognizerCallback.ErrorType) {
            for(triggerCallback in triggerCallbacks){
                triggerCallback.onDetectorError(errorType)
            }
        }

        override fun onAudioReady(inputStream: AudioInputStream, format: PcmAudioFormat) {
            for(triggerCallback in triggerCallbacks){
                triggerCallback.onAudioReady(inputStream, format)
            }
        }

        // Every callback is asked, even after one returns false. The result is true only if all of
        // them return true: for example, true, false, true gives false, and with no callbacks the
        // result is true.
        override fun onSpeechEnd(info: TriggerInfo?): Boolean {
            Timber.d("""defaultTriggerCallback onTriggerDetected. $this""")
            var onTriggerDetectedResult1 = true
            for(triggerCallback in triggerCallbacks){
                val result = triggerCallback.onSpeechEnd(info)
                if(!result){
                    onTriggerDetectedResult1 = false
                }
            }
            return onTriggerDetectedResult1
        }
    }

    inner class RecognitionCallbackDispatcher: AsrAgent.RecognizerConfig{

        override fun onSuccess(dialogRequestId: String) {
            Timber.d("""defaultStartListeningWithTriggerStartRecognitionCallback onSuccess. $this""")
            // Only the set for START_LISTENING_WITH_TRIGGER is notified; after removeAllListeners
            // the map is empty, so the fallback set, which was cleared too, is used.
            for(recognitionCallback in callbacksByType[ListeningController.ListeningMode.START_LISTENING_WITH_TRIGGER] ?: startRecognitionCallbacks){
                recognitionCallback.onSuccess(dialogRequestId)
            }
        }

        /**
         * Errors go to the same set as successes, with the dialog request id and error type
         * unchanged.
         */
        override fun onError(dialogRequestId: String, errorType: AsrAgent.RecognizerConfig.StartRecognitionError) {
            Timber.d("""defaultStartListeningWithTriggerStartRecognitionCallback onError. $this""")
            for(recognitionCallback in callbacksByType[ListeningController.ListeningMode.START_LISTENING_WITH_TRIGGER] ?: startRecognitionCallbacks){
                recognitionCallback.onError(dialogRequestId, errorType)
            }
        }
    }

    val triggerDispatcher = TriggerCallbackDispatcher()
    val recognitionDispatcher = RecognitionCallbackDispatcher()

    /**
     * The set ignores a duplicate add; the loop below only logs the current listeners, and only
     * when debug logging is on.
     */
    override fun addTriggerCallbackListener(triggerCallback: SpeechDetector.DetectorCallback) {
        triggerCallbacks.add(triggerCallback)

        if(DebugFlags.DEBUG)Log.d("WakeupCallbackManager"
        ,"""addTriggerCallbackListener triggerCallback: $triggerCallback""")

        for(v in triggerCallbacks) {
            if(DebugFlags.DEBUG)Log.d("WakeupCallbackManager" ,"""addTriggerCallbackListener list listeners: $v""")
        }
    }

    /**
     * Removing a listener that is not registered leaves the set unchanged.
     */
    override fun removeTriggerCallbackListener(triggerCallback: SpeechDetector.DetectorCallback) {
        triggerCallbacks.remove(triggerCallback)

        if(DebugFlags.DEBUG)Log.d("WakeupCallbackManager"
        ,"""removeTriggerCallbackListener triggerCallback: $triggerCallback""")

        for(v in triggerCallbacks) {
            if(DebugFlags.DEBUG)Log.d("WakeupCallbackManager" ,"""removeTriggerCallbackListener list listeners: $v""")
        }
    }

    /**
     * The same dispatcher instance is returned on every call, and it is also what getListenMode
     * returns.
     */
    override fun getTriggerCallback(): SpeechDetector.DetectorCallback {
        return triggerDispatcher
    }

    override fun getStartRecognitionCallback(): AsrAgent.RecognizerConfig {
        return recognitionDispatcher
    }

    override fun addStartRecognitionCallbackListener(type: ListeningController.ListeningMode, startRecognitionCallback: AsrAgent.RecognizerConfig) {
        // This uses the same fallback as dispatch, so a listener added under any mode is reached
        // by recognitionDispatcher.
        val targetList = callbacksByType[type] ?: startRecognitionCallbacks
        targetList.add(startRecognitionCallback)

        if(DebugFlags.DEBUG)Log.d("WakeupCallbackManager" ,"""addStartRecognitionCallbackListener startRecognitionCallback: $startRecognitionCallback""")
        for(v in targetList) {
            if(DebugFlags.DEBUG)Log.d("WakeupCallbackManager" ,"""addStartRecognitionCallbackListener list listeners: $v""")
        }
    }

    override fun removeStartRecognitionCallbackListener(type: ListeningController.ListeningMode, startRecognitionCallback: AsrAgent.RecognizerConfig) {
        val targetList = callbacksByType[type] ?: startRecognitionCallbacks
        targetList.remove(startRecognitionCallback)

        if(DebugFlags.DEBUG)Log.d("WakeupCallbackManager" ,"""removeStartRecognitionCallbackListener startRecognitionCallback: $startRecognitionCallback""")
        for(v in targetList) {
            if(DebugFlags.DEBUG)Log.d("WakeupCallbackManager" ,"""removeStartRecognitionCallbackListener list listeners: $v""")
        }
    }

    /**
     * Clears every listener set, then empties the map itself; after that, adds and dispatches go
     * through the startRecognitionCallbacks fallback.
     */
    override fun removeAllListeners() {
        triggerCallbacks.clear()
        for (it in callbacksByType){
            it.value.clear()
        }
        callbacksByType.clear()


        if(DebugFlags.DEBUG)Log.d("WakeupCallbackManager" ,"""removeAllListeners triggerCallbackListeners size: ${triggerCallbacks.size}""")

        if(DebugFlags.DEBUG)Log.d("WakeupCallbackManager"
        ,"""removeAllListeners startRecognitionCallbackListeners size: ${callbacksByType.size}""")
    }

    // The client manager's names for the registry: a trigger mode or recognition config is added
    // by setTriggerMode and startListeningWithTrigger, removed by setListenMode and startListening.
    override fun setTriggerMode(triggerMode: SpeechDetector.DetectorCallback) = addTriggerCallbackListener(triggerMode)

    override fun setListenMode(listenMode: SpeechDetector.DetectorCallback) = removeTriggerCallbackListener(listenMode)

    override fun getListenMode(): SpeechDetector.DetectorCallback = triggerDispatcher

    /**
     * Returns the same recognitionDispatcher as getStartRecognitionCallback.
     */
    override fun getRecognizerConfig(): AsrAgent.RecognizerConfig = recognitionDispatcher

    override fun startListeningWithTrigger(mode: ListeningController.ListeningMode, config: AsrAgent.RecognizerConfig) =
        addStartRecognitionCallbackListener(mode, config)

    override fun startListening(mode: ListeningController.ListeningMode, config: AsrAgent.RecognizerConfig) =
        removeStartRecognitionCallbackListener(mode, config)

    /**
     * Drops every trigger and recognition listener at once through removeAllListeners.
     */
    override fun stopListening() = removeAllListeners()
}
