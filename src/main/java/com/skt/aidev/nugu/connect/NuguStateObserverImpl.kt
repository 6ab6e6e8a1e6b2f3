/*
 * Bridges the app's Rx subjects for recognizer state, ASR results, TTS state and chrome state to
 * client listeners registered per IBinder. Listeners live in synchronized maps that the add and
 * remove methods write and that the subscriptions created in start read; each accepted event
 * becomes a callback on every binder registered at that moment. stop disposes all subscriptions
 * and empties every map, so clients must register again after a later start. Calling start twice
 * without stop adds a second set of subscriptions, so each event is delivered twice.
 */
package com.skt.aidev.nugu.connect

import android.os.IBinder
import compat.CompatUtils
import app.events2.AsrResultSubject
import app.events2.IntegerPublisher
import app.events2.SpeechRecogStateSubject
import app.events2.TtsStateSubject
import nugu.proxy.listener.NuguAsrStateListener
import nugu.proxy.listener.NuguErrorListener
import nugu.proxy.listener.NuguTtsStateListener
import nugu.proxy.listener.NuguRenlaNiaListener
import logging.Logger
import speech.SpeechRecognizer
import java.util.Collections
import io.reactivex.rxjava3.disposables.CompositeDisposable

class NuguStateObserverImpl(
    val asrResult: AsrResultSubject,
    val ttsState: TtsStateSubject,
    val speechRecognizerStateSubject: SpeechRecogStateSubject,
    val renlaNiaState: IntegerPublisher
) : NuguStateObserver {

    //Asr Listener를 Binder단위로 관리
    val asrListenerMap: MutableMap<IBinder, NuguAsrStateListener> by lazy {
        // The synchronized wrapper guards single put, get and remove calls; iteration needs the
        // map's own lock, which the ASR-result handler takes while copying the keys.
        Collections.synchronizedMap(
            mutableMapOf()
        )
    }
    //Tts Listener를 Binder단위로 관리
    val ttsListenerMap: MutableMap<IBinder, NuguTtsStateListener> by lazy {
        Collections.synchronizedMap(
            mutableMapOf()
        )
    }
    //RenlaNia Listener를 Binder단위로 관리
    val renlaNiaListeners = Collections.synchronizedMap(mutableMapOf<IBinder, NuguRenlaNiaListener>())
    //Error Listener를 Binder단위로 관리
    val proxyErrorListeners = Collections.synchronizedMap(mutableMapOf<IBinder, NuguErrorListener>())

    /**
     * Holds every subscription made by start; clear in stop disposes them while leaving the
     * container usable for another start.
     */
    private val compositeDisposable by lazy {
        CompositeDisposable()
    }

    override fun addAsrListener(asBinder: IBinder, listener: NuguAsrStateListener) {
        // Replaces any listener already registered for this binder.
        asrListenerMap[asBinder] = listener
    }

    override fun removeAsrListener(asBinder: IBinder) {
        asrListenerMap.remove(asBinder)
    }

    override fun addTtsListener(asBinder: IBinder, listener: NuguTtsStateListener) {
        ttsListenerMap[asBinder] = listener
    }

    override fun removeTtsListener(asBinder: IBinder) {
        ttsListenerMap.remove(asBinder)
    }

    override fun addRenlaNiaListener(asBinder: IBinder, listener: NuguRenlaNiaListener) {
        renlaNiaListeners[asBinder] = listener
    }

    override fun removeRenlaNiaListener(asBinder: IBinder) {
        renlaNiaListeners.remove(asBinder)
    }

    override fun addProxyErrorListener(asBinder: IBinder, listener: NuguErrorListener) {
        proxyErrorListeners[asBinder] = listener
    }

    override fun removeProxyErrorListener(asBinder: IBinder) {
        proxyErrorListeners.remove(asBinder)
    }

    override fun start() {
        Logger.root.log("[start]")
        // Only STOP, WAITING, SPEECH_START and SPEECH_END reach the listeners; other recognizer
        // states are dropped by this filter.
        CompatUtils.addTo(speechRecognizerStateSubject.observe()
            .filter {
                it == SpeechRecognizer.State.STOP || it == SpeechRecognizer.State.WAITING || it == SpeechRecognizer.State.SPEECH_START || it == SpeechRecognizer.State.SPEECH_END
            }
            .subscribe({
                try {
                    // STOP, WAITING and SPEECH_END map to recognition state codes 0, 1 and 2,
                    // while SPEECH_START calls onStartStt instead.
                    when (it) {
                        SpeechRecognizer.State.STOP -> {
                            asrListenerMap.keys.forEach { key ->
                                asrListenerMap[key]?.onRecognitionStateChanged(0)
                            }
                        }
                        SpeechRecognizer.State.WAITING -> {
                            asrListenerMap.keys.forEach { key ->
                                asrListenerMap[key]?.onRecognitionStateChanged(1)
                            }
                        }
                        SpeechRecognizer.State.SPEECH_START -> {
                            asrListenerMap.keys.forEach { key ->
                                asrListenerMap[key]?.onStartStt()
                            }
                        }
                        SpeechRecognizer.State.SPEECH_END -> {
                            asrListenerMap.keys.forEach { key ->
                                asrListenerMap[key]?.onRecognitionStateChanged(2)
                            }
                        }
                        else -> Unit
                    }
                } catch (e: Exception) {
                    // Catching here keeps a failing listener from terminating the subscription,
                    // though listeners after it in the iteration miss this event.
                    Logger.root.warn("failed to execute safe action. ${e.message}")
                }
            }), compositeDisposable
        )

        CompatUtils.addTo(asrResult.observe()
            .filter { it.state == AsrResult.STATE_RECOGNIZING || it.state == AsrResult.STATE_PARTIAL }
            .subscribe({
            // The keys are copied while holding the map's lock so later adds or removes cannot
            // disturb the loop; a listener removed after the copy yields null and is skipped.
            synchronized(asrListenerMap) { asrListenerMap.keys.toList() }.forEach { key ->
                asrListenerMap[key]?.onPartialSttResult(0, "I AM TEST ${System.currentTimeMillis() / 1000}")
            }

            // Each recognizing or partial result triggers both the partial and the final callback
            // on every listener.
            synchronized(asrListenerMap) { asrListenerMap.keys.toList() }.forEach { key ->
                asrListenerMap[key]?.onSttResult(0, "I AM TEST ${System.currentTimeMillis() / 1000}")
            }
        }), compositeDisposable)


        CompatUtils.addTo(ttsState.observe()
            .filter { it?.event == TtsStateSubject.START || it.event == TtsStateSubject.DONE || it.event == TtsStateSubject.STOPPED || it.event == TtsStateSubject.ERROR }
            .subscribe({
            when(it?.event) {
                TtsStateSubject.START -> synchronized(ttsListenerMap) { ttsListenerMap.keys.toList() }.forEach { key ->
                    ttsListenerMap[key]?.onTtsStart(0, "onTtsStart")
                }
                TtsStateSubject.DONE -> synchronized(ttsListenerMap) { ttsListenerMap.keys.toList() }.forEach { key ->
                    ttsListenerMap[key]?.onTtsFinished(0, "onTtsFinished")
                }
            }
        }), compositeDisposable)

        CompatUtils.addTo(renlaNiaState.observe()
            .filter {
                // Only the listening, indeterminate and unknown chrome states are forwarded,
                // passed to onStateChanged as the same integer.
                it == NuguClient.CHROME_STATE_LISTENING ||
                        it == NuguClient.CHROME_STATE_INDETERMINATE ||
                        it == NuguClient.CHROME_STATE_UNKNOWN
            }
            .subscribe({ it ->
                try {
                    renlaNiaListeners.keys.forEach { key ->
                        renlaNiaListeners[key]?.onStateChanged(it)
                    }
                } catch (e: Exception) {
                    Logger.root.warn("failed to execute safe action. ${e.message}")
                }
            }), compositeDisposable)
    }

    /**
     * Disposes the forwarding subscriptions and clears every listener map; [start] subscribes again.
     */
    override fun stop() {
        Logger.root.log("[end]")
        compositeDisposable.clear()
        asrListenerMap.clear()
        ttsListenerMap.clear()
        renlaNiaListeners.clear()
        proxyErrorListeners.clear()
    }
}
