/*
 * Packs up to three arguments and a case number into one Runnable, so any of several unrelated
 * tasks can be queued wherever a Runnable is accepted, without a separate class for each task.
 * run() switches on caseIndex, casts each argument to the type that branch expects, and calls into
 * the objects it was given. The runnable keeps no state beyond its constructor values. Each branch
 * reads or changes state held by those objects, such as pending directive maps, connection state
 * or listener lists. Any number outside 0 to 11 reaches the final branch.
 */
package app.dispatch2

import directive.ActionHandler
import agent.AudioPlayerAgent
import agent.DefaultTtsAgent
import agent.ListenerAgent
import agent.PlaybackControllerAgent
import agent.SendMessageAgent
import agent.StopResultCallback
import app.asr.AsrAgent
import com.skt.nugu.sdk.core.interfaces.message.Directive
import app.dialog.ConnectionManager
import app.dialog.ConnectionState
import display.DisplayPayload
import app.speech.EndPointDetector
import app.speech.ErrorNotifier
import handler.DisplayCallback
import input.InputProcessorManager
import log.Logger
import mediacontrol.MediaControl
import app.net.SourceId
import nudge.NudgeAgent
import directive2.DirectiveHandler
import results.ResultSource
import speaker.SpeakerManagerObserver
import display.update.AudioPlayerTemplateHandler
import app.util4.LoggerProxy

/**
 * Runs one of several small tasks, chosen by [caseIndex], on up to three captured arguments.
 */
class MultiTaskRunnable(val firstArg: Any?, val secondArg: Any?, val thirdArg: Any?, val caseIndex: Int) : Runnable {

    /**
     * A cast that does not match the case throws ClassCastException, and a null cast to a non-null
     * type also throws. Callers must therefore pair caseIndex with arguments of the expected
     * types, in the expected order.
     */
    override fun run() {
        when (caseIndex) {

            // The source's value() is read when the task runs, not when it was queued, so the
            // delivered value is whatever the source holds at that moment, paired with the
            // request's token.
            0 -> (this.firstArg as ResultDelivery).callback.deliver(
                    (this.secondArg as ResultSource).value(),
                    (thirdArg as ResultRequest).token)

            1 -> {
                val recognizerThread = firstArg as EndPointDetector.RecognizerThread
                val endPointDetector = secondArg as EndPointDetector
                val exception = thirdArg as Exception
                // The exception is reported unless a stop was requested; then it is ignored and
                // observers get onStart, as on a normal stop.
                if (recognizerThread.stopRequested) {
                    val it = endPointDetector.observers.iterator()
                    while (it.hasNext()) {
                        it.next().onStart()
                    }
                } else {
                    endPointDetector.forEachObserver(ErrorNotifier(exception))
                }
            }

            2 -> {
                val audioPlayerAgent = firstArg as AudioPlayerAgent
                val sourceId = secondArg as SourceId
                val durationMilliSeconds = thirdArg as Long?

                val message = "[onRetrieved] sourceId: ${audioPlayerAgent.currentSourceId}, id: $sourceId, duration: $durationMilliSeconds"
                // A failure inside the logger delegate is printed and rethrown, so the duration
                // update below is skipped. A null delegate skips logging silently.
                try {
                    Logger.delegate?.debug("AudioPlayerAgent", message, null)
                } catch (e: Throwable) {
                    e.printStackTrace()
                    throw e
                }
                // A duration for any source other than the current one is treated as stale and
                // ignored. A null duration still overwrites currentDuration, clearing any known
                // value.
                if (audioPlayerAgent.currentSourceId == sourceId) {
                    audioPlayerAgent.currentDuration = durationMilliSeconds
                    if (durationMilliSeconds != null) {
                        val currentItem = audioPlayerAgent.currentItem
                        // The offset is pushed only when the duration is known and the current
                        // item has not finished; for example, a duration of 180000 for an
                        // unfinished item reapplies that item's stream offset.
                        if (currentItem != null && !currentItem.isDone) {
                            audioPlayerAgent.updateOffset(currentItem.payload.audioItem().stream().offset())
                        }
                    }
                    val playContext = audioPlayerAgent.playContext()
                    // Listeners receive the possibly null duration, but only while a play context
                    // exists.
                    if (playContext != null) {
                        audioPlayerAgent.durationListeners.forEach { it.onProgress(durationMilliSeconds, playContext) }
                    }
                }
            }

            // remove returns the entry only if this message id was still pending, so the stop
            // happens at most once per directive, and not at all if the entry was already removed
            // elsewhere.
            3 -> if ((this.firstArg as AudioPlayerAgent.PauseDirectiveHandler).pendingDirectives.remove(
                    (this.secondArg as Directive).messageId) != null) {
                (this.thirdArg as AudioPlayerAgent).stop(AudioPlayerAgent.StopReason.BY_PAUSE_DIRECTIVE)
            }

            4 -> {
                val playbackControllerAgent = firstArg as PlaybackControllerAgent
                val info = secondArg as ActionHandler.DirectiveInfo
                val payload = thirdArg as PlaybackControllerAgent.StopPayload

                // The directive leaves the pending set before its result is known;
                // StopResultCallback receives info and payload so it can finish the directive when
                // either stop event arrives.
                playbackControllerAgent.pendingInfos.remove(info)
                playbackControllerAgent.eventObserver.observe(
                        arrayListOf("MediaControlStopSucceeded", "MediaControlStopFailed"),
                        StopResultCallback(info, playbackControllerAgent, payload))
                // The observer is registered first, so a stop event raised while onCommand runs
                // can still be matched. With no media control listener, no command is sent.
                playbackControllerAgent.mediaControlListener?.onCommand(MediaControl.Command.STOP)
            }

            5 -> {
                val sendMessageAgent = firstArg as SendMessageAgent
                val payload = secondArg as SendMessageAgent.Payload
                val info = thirdArg as ActionHandler.DirectiveInfo

                // The payload data is sent in its string form, under the directive's dialog
                // request id.
                sendMessageAgent.messageSender.sendMessage(
                        payload.recipient,
                        payload.type,
                        payload.data.toString(),
                        info.directive.header.dialogRequestId)
                // Completion is marked only after sendMessage returns; if it throws, the directive
                // result is left unset.
                info.result.setCompleted()
            }

            6 -> {
                val mutePayload = firstArg as DefaultTtsAgent.MutePayload
                val info = secondArg as ActionHandler.DirectiveInfo
                val defaultTtsAgent = thirdArg as DefaultTtsAgent

                // Stays false once any speaker type fails to apply its mute setting.
                var executeSetMuteSucceeded = true
                for (setting in mutePayload.mutes) {
                    // Settings with a null mute are skipped and do not affect the outcome; with
                    // mutes [(A, true), (B, null)], only type A is applied.
                    if (setting.mute != null) {
                        val type = setting.type
                        val mute: Boolean = setting.mute
                        val source = SpeakerManagerObserver.Source.DIRECTIVE
                        val message = "[executeSetMute] $type , $mute , $source, false"
                        // As in the other branches, a logger failure is printed and rethrown,
                        // which abandons the remaining settings and the event.
                        try {
                            Logger.delegate?.debug("SpeakerManager", message, null)
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            throw e
                        }

                        // This collects every speaker registered under exactly this type; if none
                        // is found, the collection is empty.
                        val speakers = defaultTtsAgent.speakers.filterKeys { it == type }.values
                        // all() is true for an empty collection, so a type with no speakers counts
                        // as success and onSpeakersMuted still runs. It also stops at the first
                        // setMute that returns false, leaving later speakers of that type
                        // untouched.
                        if (speakers.all { it.setMute(mute) }) {
                            defaultTtsAgent.onSpeakersMuted(speakers, source)
                        } else {
                            executeSetMuteSucceeded = false
                        }
                    }
                }

                val dialogRequestId = info.directive.header.dialogRequestId

                // One event is sent for the whole payload, and a single failed type turns it into
                // SetMuteFailed.
                if (executeSetMuteSucceeded) {
                    defaultTtsAgent.sendMuteEvent("SetMuteSucceeded", mutePayload.playServiceId, dialogRequestId)
                } else {
                    defaultTtsAgent.sendMuteEvent("SetMuteFailed", mutePayload.playServiceId, dialogRequestId)
                }

                // The directive completes after the event is sent, whichever outcome occurred.
                info.result.setCompleted()
            }

            7 -> {
                val state = firstArg as AsrAgent.ActiveState
                val prevState = secondArg as AsrAgent.ActiveState
                val connectionManager = thirdArg as ConnectionManager

                // Maps the recognizer's new state onto the connection state, and Busy leaves it
                // unchanged. Idle reached straight from Recognizing waits idleDelay before going
                // idle, while Idle from any other state is scheduled with no delay.
                when (state) {
                    is AsrAgent.ActiveState.Idle -> if (prevState == AsrAgent.ActiveState.Recognizing) {
                        connectionManager.scheduleIdle(connectionManager.idleDelay)
                    } else {
                        connectionManager.scheduleIdle(0L)
                    }
                    is AsrAgent.ActiveState.ExpectingSpeech -> connectionManager.setState(ConnectionState.EXPECTING)
                    is AsrAgent.ActiveState.Listening -> connectionManager.setState(ConnectionState.LISTENING)
                    is AsrAgent.ActiveState.Recognizing -> connectionManager.setState(ConnectionState.THINKING)
                    is AsrAgent.ActiveState.Busy -> {
                    }
                }
            }

            8 -> {
                val clearTask = firstArg as AudioPlayerTemplateHandler.QueueItem.ClearTask
                val handler = secondArg as AudioPlayerTemplateHandler
                val item = thirdArg as AudioPlayerTemplateHandler.QueueItem

                // clearTask only feeds the log line; the item passed third is the one that gets
                // cleared.
                val message = "[clear] $clearTask"
                try {
                    Logger.delegate?.debug("AudioPlayerTemplateHandler", message, null)
                } catch (e: Throwable) {
                    e.printStackTrace()
                    throw e
                }
                handler.clearItem(item, true)
            }

            9 -> {
                firstArg as Nothing?
                secondArg as DisplayPayload
                thirdArg as DisplayCallback
                // The owning instance is null here, so this task always fails.
                throw NullPointerException()
            }

            10 -> {
                val nudgeAgent = firstArg as NudgeAgent
                val directive = secondArg as Directive
                val directives = thirdArg as List<Directive>

                val dialogRequestId = directive.dialogRequestId
                // Scans the whole batch of directives, not just this one: each flag is true if any
                // directive matches, and an empty list leaves all three flags false.
                val hasExpectSpeech = directives.any {
                    it.header.namespace == "ASR" && it.header.name == "ExpectSpeech"
                }
                val hasListenDirective = directives.any {
                    it.header.namespace == ListenerAgent.NAMESPACE_AND_NAME.namespace &&
                            it.header.name == ListenerAgent.NAMESPACE_AND_NAME.name
                }
                val hasDisplayDirective = directives.any { it.header.namespace == "Display" }

                // The new NudgeData replaces whatever was stored before, with its first field null
                // and this directive's dialog request id.
                nudgeAgent.nudgeData =
                        NudgeAgent.NudgeData(
                                null,
                                dialogRequestId,
                                hasExpectSpeech,
                                hasListenDirective,
                                hasDisplayDirective)
            }

            11 -> {
                val inputProcessorManager = firstArg as InputProcessorManager
                val inputProcessor = secondArg as DirectiveHandler
                val dialogRequestId = thirdArg as String

                val message = "[onResponseTimeout] $inputProcessor, $dialogRequestId"
                try {
                    Logger.delegate?.debug("InputProcessorManager", message, null)
                } catch (e: Throwable) {
                    e.printStackTrace()
                    throw e
                }

                // Both maps are cleared before any callback runs, so the handler and listeners
                // already see the request gone from the manager.
                inputProcessorManager.requests.remove(dialogRequestId)
                inputProcessorManager.responseTimeouts.remove(dialogRequestId)

                inputProcessor.onFailure(dialogRequestId)

                // Listeners are told after the handler's onFailure, with the same dialog request
                // id.
                inputProcessorManager.listeners.forEach {
                    it.onResult(dialogRequestId)
                }
            }

            else -> {
                // Retrofit's executor callback (DefaultCallAdapterFactory.ExecutorCallbackCall's): its
                // onFailure hands the failure to target with the wrapping call, the first argument.
                val call = firstArg as retrofit2.Call<Any?>
                // Generic type arguments are not checked at runtime; only the Call and Callback
                // interfaces themselves are.
                val target = secondArg as retrofit2.Callback<Any?>
                val throwable = thirdArg as Throwable
                target.onFailure(call, throwable)
            }

        }
    }
}
