/*
 * Bundles several unrelated deferred tasks into one Runnable. The constructor captures up to four
 * arguments and an integer selector, and run casts those arguments to the types the chosen branch
 * expects before acting on them. The branches cover these tasks: report an upstream discard,
 * finish an audio-focus request and release its waiter, react to channel messages for a listener
 * agent or a URI loader, forward a channel error, decide whether a display template may be
 * cleared, time out an attachment, and put a speech agent into an error state. The only shared
 * state is the companion's list of terminal playback states.
 */
package com.google.android.exoplayer2.source

import android.util.Log
import attachment.AttachmentManager
import app.audio2.AudioFocusInteractorProvider
import app.channel.ChannelMessage
import app.logging3.DebugFlags
import display.update.DisplayTemplateAgent
import java.net.URI
import java.util.Objects
import java.util.concurrent.CountDownLatch
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref
import app.util4.LoggerProxy
import media.MediaUriLoader
import app.net.ChannelManager
import app.net.MediaErrorType
import app.net.SourceId
import player.MediaPlayerControl.PlaybackState
import speechevent.SpeechController
import speech.RecognizerController
import app.speech2.SpeechAgent
import app.speech2.SpeechDetector
import app.speech2.SpeechRecognizer
import app.attachment.StreamChannel
import tts.LatchCallback
import tts.ListenerAgent

/**
 * Runs one of several unrelated tasks, selected by [id], on up to four captured arguments.
 */
class e_2(
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val arg4: Any?,
    val id: Int,
) : Runnable {

    /**
     * Each branch reads arg1 to arg4 by position, so the caller must pass them in exactly the
     * order that branch casts them, or a ClassCastException is thrown.
     */
    override fun run() {
        when (id) {
            0 -> {
                val dispatcher = arg1 as MediaSourceEventListener.EventDispatcher
                val listener = arg2 as MediaSourceEventListener
                // The period id and load data are cast as nullable but asserted non-null when
                // passed on, so a null in either raises NullPointerException.
                val mediaPeriodId = arg3 as MediaSource.MediaPeriodId?
                val mediaLoadData = arg4 as MediaLoadData?
                listener.onUpstreamDiscarded(dispatcher.windowIndex, mediaPeriodId!!, mediaLoadData!!)
            }
            1 -> {
                val success = arg1 as Ref.BooleanRef
                val audioFocusInteractor = arg2 as AudioFocusInteractorProvider.BtvAudioFocusInteractorImpl
                val owner = arg3 as String
                val requestFinished = arg4 as CountDownLatch
                // Focus counts as obtained only while the acquisitor is buffering or prepared.
                // Only then is focus requested asynchronously and the owner recorded and
                // published.
                val hasAudioFocus = (audioFocusInteractor.audioFocusAcquisitor.isBuffering || audioFocusInteractor.audioFocusAcquisitor.isPrepared())
                if (hasAudioFocus) {
                    audioFocusInteractor.nuguAudioFocusManager.acquireAsync(audioFocusInteractor.channelName, audioFocusInteractor)
                    audioFocusInteractor.focusOwners.add(owner)
                    audioFocusInteractor.focusOwnerSubject.onNext(audioFocusInteractor.focusOwners)
                }
                // The result is written into the shared BooleanRef before the latch is released,
                // so a thread awaiting requestFinished reads the final value.
                success.element = hasAudioFocus
                if (DebugFlags.LOG) {
                    Log.d("BtvAudioFocusInteractor", "[acquire] requestAudioFocus - result ${success.element}")
                }
                // The acquiring flag is cleared before countDown, so a waiter that resumes already
                // sees it false.
                audioFocusInteractor.acquiring.set(false)
                requestFinished.countDown()
            }
            2 -> {
                val broadcastType = arg1 as ChannelMessage
                val listenerAgent = arg2 as ListenerAgent
                val agentState = arg3 as ListenerAgent.AgentState
                val stateTask = arg4 as ListenerAgent.AgentState.StateTask
                when (broadcastType) {
                    ChannelMessage.FOREGROUND -> {
                        // In the foreground this thread blocks until the LatchCallback registered
                        // under the state's name counts down. If it never does, run never returns.
                        val waitLatch = CountDownLatch(1)
                        listenerAgent.observers.subscribe(agentState.name, LatchCallback(agentState, listenerAgent, waitLatch))
                        waitLatch.await()
                    }
                    ChannelMessage.BACKGROUND,
                    ChannelMessage.NONE -> {
                        // States already STOPPED or FINISHED, and ignored states, are left alone.
                        if (stateTask.agentState.playbackState !in TERMINAL_STATES && !stateTask.agentState.ignored) {
                            // A pending state is stopped through its listener. A non-pending one
                            // is instead reset and removed.
                            if (stateTask.agentState.pending) {
                                val listener = stateTask.listener
                                listener.stopState(stateTask.agentState)
                                if (stateTask.agentState.playbackState == PlaybackState.PLAYING) {
                                    // Wait up to 200 ms for playback to leave PLAYING
                                    val startTimeMillis = System.currentTimeMillis()
                                    // Polls every 5 ms for at most 200 ms, roughly 40 checks, and
                                    // leaves as soon as the state differs from PLAYING. On timeout
                                    // it continues without logging.
                                    while (System.currentTimeMillis() - startTimeMillis < 200) {
                                        val playbackState = stateTask.agentState.playbackState
                                        if (playbackState != PlaybackState.PLAYING) {
                                            try {
                                                // A failure inside logging is printed and rethrown,
                                                // so it propagates out of run. The later logging
                                                // calls follow the same pattern.
                                                LoggerProxy.logger?.d("DefaultTTSAgent", "[waitUntilNotPlaying] PLAYING -> $playbackState", null)
                                            } catch (e: Throwable) {
                                                e.printStackTrace()
                                                throw e
                                            }
                                            break
                                        }
                                        Thread.sleep(5)
                                    }
                                } else {
                                    try {
                                        LoggerProxy.logger?.d("DefaultTTSAgent", "[waitUntilNotPlaying] no need to wait", null)
                                    } catch (e: Throwable) {
                                        e.printStackTrace()
                                        throw e
                                    }
                                }
                            } else {
                                // The state is reset first, then unregistered under its name with
                                // a null callback, then reported removed through both the listener
                                // hook and the agent's static helper.
                                stateTask.agentState.reset()
                                val agentState = stateTask.agentState
                                stateTask.listener.observers.unregister(agentState.name, null)
                                stateTask.listener.onStateRemoved(agentState)
                                ListenerAgent.notifyStateRemoved(stateTask.listener, agentState)
                            }
                        }
                    }
                    else -> {}
                }
                // This runs for every message type, including after a foreground wait returns.
                if (agentState.needsReset) {
                    listenerAgent.setAutoResume(true)
                }
            }
            3 -> {
                // The source, error type and cause are passed unchanged to the state listener
                // given as arg4.
                val networkInbound = arg1 as SourceId
                val outbound = arg2 as MediaErrorType
                val cause = arg3 as String
                Objects.toString(networkInbound)
                Objects.toString(outbound)
                (arg4 as ChannelManager.StateListener).onError(networkInbound, outbound, cause)
            }
            4 -> {
                val sessions = arg1 as List<*>
                val entry = arg2 as DisplayTemplateAgent.DisplayTemplateEntry
                val syncing = arg3 as List<*>
                val agent = arg4 as DisplayTemplateAgent
                // Because run is inline, each return inside this block exits the whole run method.
                run {
                    // Works on a copy, so the caller's list is untouched. Both the entry and its
                    // session are removed, whichever of them the list holds.
                    val otherSessions = ArrayList<Any?>(sessions)
                    otherSessions.remove(entry)
                    otherSessions.remove(entry.session)
                    // Every remaining element must be a DialogSession, or the cast in these
                    // lambdas throws.
                    val otherSessionsInProgress = otherSessions.any {
                        (it as SpeechController.DialogSession).isReady()
                    }
                    val otherSessionsInSameDialog = otherSessions.any {
                        (it as SpeechController.DialogSession).dialogRequestId == entry.dialogRequestId
                    }

                    // If some other session is ready and none shares this entry's dialog request
                    // id, all others are disregarded. For example, one ready session with id x
                    // against an entry with id y empties the list. A single session sharing the id
                    // keeps them all.
                    if (otherSessionsInProgress && !otherSessionsInSameDialog) {
                        otherSessions.clear()
                    }

                    // Sync counts as complete only when nothing is still syncing and no relevant
                    // other session remains.
                    val stateSyncCompleted = syncing.isEmpty() && otherSessions.isEmpty()
                    if (stateSyncCompleted) {
                        val drawer = entry.templateInfo.token
                        if (drawer != null) {
                            // Another pending template whose parent token equals this entry's
                            // token is treated as a child display, and it prevents the clear.
                            val hasChildDisplay = agent.templatesPendingSync.any {
                                it.key != entry.templateId && it.value.templateInfo.parent?.token == drawer
                            }
                            if (hasChildDisplay) {
                                try {
                                    LoggerProxy.logger?.d("DisplayTemplateAgent", "[onSyncStateChanged] has child display, skip clear (templateId: ${entry.templateId})", null)
                                } catch (e: Throwable) {
                                    e.printStackTrace()
                                    throw e
                                }
                                return
                            }
                        }

                        agent.clear(entry.templateId, false)
                        return
                    }

                    try {
                        LoggerProxy.logger?.d("DisplayTemplateAgent", "[onSyncStateChanged] something synced again, so stop timer. (templateId: ${entry.templateId})", null)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        throw e
                    }
                    // When sync is not complete, this template id is dropped from the renderer map
                    // for its type. A missing map does nothing.
                    agent.renderers?.get(entry.templateInfo.type)?.remove(entry.templateId)
                }
            }
            6 -> {
                val id = arg1 as String
                val lock = (arg2 as AttachmentManager)
                val writer = arg3 as StreamChannel.StreamWriter
                val status = (arg4 as Ref.ObjectRef<AttachmentManager.Status>)
                try {
                    LoggerProxy.logger?.d("AttachmentManager", "[onAttachment] attachment timeout: $id", null)
                } catch (e: Throwable) {
                    e.printStackTrace()
                    throw e
                }
                // The writer flag, timeout flag and removal change together under the manager's
                // lock, so any other holder of that lock sees all three or none.
                lock.lock.withLock {
                    writer.isReady = true
                    // The status reference must already hold a value here.
                    status.element.timedOut = true
                    lock.remove(id)
                }
            }
            7 -> {
                val mediaLoader = (arg1 as MediaUriLoader)
                val broadcastType = arg2 as ChannelMessage
                // arg3 must be null, since any other value fails a cast to Nothing?.
                arg3 as Nothing?
                val uri = arg4 as URI

                // The loaded flag is set before load is called, so only the first foreground or
                // background message loads the URI. NONE and any other message leave it unloaded.
                if (!mediaLoader.loaded) {
                    when (broadcastType) {
                        ChannelMessage.FOREGROUND,
                        ChannelMessage.BACKGROUND -> {
                            mediaLoader.loaded = true
                            mediaLoader.load(uri)
                        }
                        else -> {}
                    }
                }
            }
            else -> {
                // Every id not matched above lands here. The agent is marked ERROR before the
                // optional listener is told and the controller resumed.
                val speechAgent = arg1 as SpeechAgent
                val detectorListener = arg2 as SpeechDetector.Listener?
                val errorType = arg3 as SpeechRecognizer.RecognizerCallback.ErrorType
                val callback = arg4 as RecognizerController
                speechAgent.state = SpeechDetector.DetectorState.ERROR
                detectorListener?.onDetectorError(errorType)
                callback.resume()
            }
        }
    }

    companion object {
        /**
         * These are the playback states that the listener-agent branch treats as already ended.
         */
        private val TERMINAL_STATES = listOf(PlaybackState.STOPPED, PlaybackState.FINISHED)
    }
}
