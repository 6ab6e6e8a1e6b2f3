/*
 * Packs many unrelated one-shot actions into one Runnable, so each can be handed to an executor as
 * an object holding a receiver, a payload and an integer selector. run() switches on the selector,
 * casts receiver and payload to the types that branch expects, and forwards to one method or
 * collection on the receiver. Nothing is kept between runs beyond the three constructor values, so
 * one instance takes the same branch every time it runs. A receiver or payload of the wrong type
 * for its selector fails at the cast when run() executes.
 */
package com.google.android.exoplayer2.drm

import agent.AsrAgent
import agent.AudioPlayerAgent
import agent.ClientSession
import alert.register.AlertRepositoryImpl
import alertlog.AlertLog
import asr.AsrAgentInterface
import audioplayer.AudioPlayerAgentInterface
import app.auth.AuthRevocationReason
import app.callback.ChipsModel
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.skt.nugu.agent.alert.scheduler.database.AlertEntity
import com.skt.nugu.sdk.core.interfaces.message.Call
import com.skt.nugu.sdk.core.interfaces.message.Status
import app.state.ContextMode
import app.state.ContextSource
import controller.ContextController
import app.dialog.ConnectionManager
import directive.Directive2
import directive.DirectiveHandler
import display.update.AudioPlayerTemplateHandler
import display.update.DisplayTemplateAgent
import event.Event
import event.Listener
import app.util4.LoggerProxy
import logging.LogConfig
import app.namespace.NamespaceAndName
import recognizer.KeywordDetector
import recognizer.SpeechAgent
import recognizer.SpeechRecognizer
import registry.RegistryClient
import session.SessionManager
import app.net.SourceId
import app.speech.EndPointDetector
import app.speech.SpeechEventListener
import java.io.IOException
import kotlin.concurrent.withLock

/**
 * Runs one of several small tasks, chosen by [taskType], on [receiver] with [payload].
 */
class c(val receiver: Any?, val payload: Any?, val taskType: Int) : Runnable {
    override fun run() {
        // Selectors 0 through 17 are matched explicitly; any other value, negative ones included,
        // falls to the last branch and is handled as a keyword detector status change on a
        // SpeechAgent.
        when (taskType) {
            // The dispatcher supplies the window index and media period id, and the payload is the
            // listener that receives them.
            0 -> (receiver as DrmSessionEventListener.EventDispatcher).let {
                (payload as DrmSessionEventListener).onDrmKeysLoaded(it.windowIndex, it.mediaPeriodId)
            }
            // DownloadHelper reports the failure to its callback only from a private member.
            1 -> DownloadHelper::class.java.getDeclaredMethod("onMediaPreparationFailed", IOException::class.java).apply { isAccessible = true }.invoke(receiver as DownloadHelper, payload as IOException)
            2 -> (receiver as VideoRendererEventListener.EventDispatcher).enabled(
                payload as DecoderCounters
            )
            // The receiver is a map entry whose key is the listener; the entry's value is not used
            // by this branch.
            3 -> ((receiver as Map.Entry<*, *>).key as Listener).onEvent(payload as Event)
            4 -> (receiver as AlertRepositoryImpl).run {
                val alert = payload as AlertEntity
                // runCatching keeps a failed delete from escaping run(): the error is logged under
                // the scheduler tag and run() returns normally.
                runCatching {
                    alarmDao.deleteAlert(alert.token)
                }.onFailure {
                    AlertLog.logger.error("NuguAlertScheduler", "", it)
                }
            }
            5 -> (receiver as EndPointDetector).apply { observers.add(payload as SpeechEventListener) }
            6 -> (receiver as AsrAgent).listeners.add(payload as AsrAgentInterface.AsrStateObserver)
            7 -> (receiver as AudioPlayerAgent).listeners.remove(payload as AudioPlayerAgentInterface.StateListener)
            8 -> (receiver as AudioPlayerAgent).run { handleSource(payload as SourceId) }
            9 -> (receiver as ClientSession).run {
                (payload as AuthRevocationReason).let { reason ->
                    listeners.forEach { it.onAuthRevoked(reason) }
                }
            }
            10 -> {
                receiver as SourceId
                payload as Nothing?
                // No player is attached to this task, so it always ends in a NullPointerException.
                throw NullPointerException()
            }
            11 -> (receiver as ConnectionManager).apply { chipsModel = payload as ChipsModel }
            12 -> (receiver as AudioPlayerTemplateHandler).run {
                val templateId = payload as String
                // An id missing from templates does nothing; otherwise logging, removal from
                // pendingTemplates, notifyCleared and the callback happen in that order.
                templates[templateId]?.also { queueItem ->
                    val message = "[onCleared] $templateId"
                    // The logger is called only when one is set; if it throws, the stack trace is
                    // printed and the exception rethrown, which skips every later clearing step.
                    try {
                        LogConfig.logger?.debug("AudioPlayerTemplateHandler", message, null)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        throw e
                    }

                    pendingTemplates.remove(templateId)
                    notifyCleared(templateId, queueItem)


                    // The callback gets the queued item's own id rather than the templateId key
                    // used for the lookup.
                    callback.onTemplateCleared(queueItem.id)
                }
            }
            13 -> (receiver as DisplayTemplateAgent).clearDisplay(payload as String, true)
            14 -> (receiver as DirectiveHandler).run {
                delegate.handleDirective(payload as Directive2)

            }
            15 -> (receiver as RegistryClient).run {
                val call = payload as Call
                // The null-aware call yields null both when deadlineCallback is null and when send
                // returns null, and either case completes the call at once with
                // FAILED_PRECONDITION.
                if (deadlineCallback?.send(call) == null) {
                    call.onComplete(
                        with(Status) {
                            FAILED_PRECONDITION.withDescription(
                                "send() called while not connected"
                            )
                        }
                    )
                }

            }
            16 -> (receiver as Map.Entry<*, *>).run {
                // The entry's key is the namespace and name and its value the context source;
                // state is requested in FULL mode with 0 as the last argument.
                val controller = payload as ContextController
                (value as ContextSource).provideState(controller, key as NamespaceAndName,
                        ContextMode.FULL, 0
            )

            }
            17 -> (receiver as SessionManager).run {
                val key = payload as String
                // Holding lock across the log and all three removals makes them one step for any
                // other code that takes the same lock.
                lock.withLock {
                    val message = "[scheduleTimeout] occur timeout key: $key"
                    try {
                        LogConfig.logger?.debug("SessionManager", message, null)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        throw e
                    }
                    sessions.remove(key)
                    lastActiveTimes.remove(key)
                    timeoutFutures.remove(key)
                }
            }
            else -> (receiver as SpeechAgent).apply {
                // The status is stored before branching, so it is already set when
                // setDetectorState or the stored runnable runs.
                keywordDetectorState = payload as KeywordDetector.RecognizerStatus
                // ACTIVE only moves the recognizer to WAITING; the result runnable, the pending
                // flag and pendingRunnable are left untouched.
                if (payload == KeywordDetector.RecognizerStatus.ACTIVE) {
                    setDetectorState(SpeechRecognizer.DetectorState.WAITING)
                } else {
                    keywordDetectorResultRunnable?.let {
                        try {
                            LogConfig.logger?.debug(
                                "SpeechRecognizerAg",
                                "[executeOnKeywordDetectorStateChanged] start runnable",
                                null
                            )
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            throw e
                        }

                        // The field is nulled before it.run(), so each stored runnable runs at
                        // most once; a nested call reaching this branch during it.run() finds null
                        // and takes the warning path.
                        keywordDetectorResultRunnable = null
                        it.run()
                    } ?: run {
                        try {
                            LogConfig.logger?.warn(
                                "SpeechRecognizerAg",
                                "[executeOnKeywordDetectorStateChanged] keywordDetectorResultRunnable is null!!!",
                                null
                            )
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            throw e
                        }

                    }
                    // Every non-ACTIVE status resets the pending flag and runs pendingRunnable,
                    // whether or not a result runnable existed.
                    pendingKeywordResult = false
                    pendingRunnable?.run()
                    // pendingRunnable is cleared only after it returns, so a runnable assigned to
                    // it during that call is discarded as well.
                    pendingRunnable = null
                }
            }
        }
    }

}
