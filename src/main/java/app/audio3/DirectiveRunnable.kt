/*
 * Runs one deferred agent or listener action picked by kind, casting target and payload to the
 * types that kind expects, so a mismatched pairing fails with ClassCastException only when run.
 * The kinds cover listener registration, wakeup results, ASR cancellation, playback start,
 * Bluetooth stream state, TTS listeners and release, template refresh, text source and redirect
 * directives, and detector state fan-out. Several branches log through printLog before acting. The
 * runnable keeps no state of its own, so every effect lands on the objects it was given.
 */
package app.audio3

import directive.ActionHandler
import app.agent.AsrAgent
import app.agent.AudioPlayerAgent
import app.agent.DefaultTtsAgent
import app.agent.PlaybackControllerAgent
import app.bluetooth3.BluetoothListener.StreamingState
import dialog.ActiveCall
import app.dialog.ConnectionManager
import app.log.Logger
import app.net.SourceId
import app.player.ListenerRegistry
import app.source.Source
import app.speech2.SpeechDetector
import app.speech2.SpeechDetector.DetectorState
import app.util.ActionLogger
import app.wakeup2.WakeupDetector
import directive.ConversationModeAdapter
import directive.RedirectCallback
import directive.SpeechAgent
import directive.TextAgent
import directive.TextAgentInterface
import directive.TextCallback
import directive.TextRedirectRunnable
import display.update.TemplateManager
import kotlin.jvm.internal.Ref

internal class DirectiveRunnable(
    private val target: Any,
    private val payload: Any,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            // Kind 0 adds payload to the registry's audio listeners, so later fan-outs from
            // EventRunnable and ErrorDispatchRunnable reach it.
            0 -> {
                (target as ListenerRegistry).audioListeners
                    .add(payload as AudioEventListener)
            }
            1 -> {
                WakeupDetector.ResultDispatcher.dispatch(
                    target as WakeupDetector,
                    payload as Ref.ObjectRef<WakeupDetector>,
                )
            }
            2 -> {
                val info = target as ActionHandler.DirectiveInfo
                val agent = payload as AsrAgent
                printLog("DefaultASRAgent", "[cancelDirective] ${info.directive}")
                // Only an ExpectSpeech directive clears pending expect-speech state, keyed by its
                // message id; cancelling any other directive only logs.
                if (info.directive.name == "ExpectSpeech") {
                    agent.clearExpectSpeech(info.directive.messageId)
                }
            }
            3 -> {
                val agent = target as AudioPlayerAgent
                val sourceId = payload as SourceId
                printLog("AudioPlayerAgent", "[executeOnPlaybackStarted] id: $sourceId, focus: ${agent.focusState}")
                // The progress timer starts before PlaybackStarted is sent, and the source state
                // is set to false only after the event has gone out.
                val timer = agent.progressTimer
                printLog("ProgressTimer", "[start]")
                timer.begin()
                agent.sendEvent("PlaybackStarted", agent.playContext)
                agent.updateSourceState(sourceId, false)
            }
            4 -> {
                val agent = target as PlaybackControllerAgent.BluetoothAgent
                val newState = payload as StreamingState
                printLog("DefaultBluetoothAgent", "[onStreamStateChanged] ${agent.streamState} , $newState")
                // A repeated report of the current state does nothing, so the channel is requested
                // or released once per real transition.
                if (agent.streamState != newState) {
                    when (newState) {
                        StreamingState.ACTIVE -> {
                            agent.channelManager.requestChannel(
                                agent.channelName,
                                agent,
                                "Bluetooth",
                            )
                        }
                        StreamingState.UNUSABLE, StreamingState.INACTIVE -> {
                            // A channel is released only if the previous state could hold one:
                            // ACTIVE to INACTIVE releases it, but INACTIVE to UNUSABLE only
                            // updates the stored state.
                            when (agent.streamState) {
                                StreamingState.ACTIVE, StreamingState.PAUSED -> {
                                    agent.channelManager.releaseChannel(agent.channelName, agent)
                                }
                                else -> {}
                            }
                        }
                        else -> {}
                    }
                    // The state is stored last so the check above compares against the old state;
                    // any other new state, such as PAUSED, only updates this field.
                    agent.streamState = newState
                }
            }
            5 -> {
                val agent = target as DefaultTtsAgent
                agent.listeners.add(payload as ActiveCall.Listener)
            }
            6 -> {
                val agent = target as DefaultTtsAgent
                val info = payload as DefaultTtsAgent.TtsInfo
                // The info is disposed only after the coordinator has been handed it together with
                // its release callback.
                agent.coordinator.release(info, info.releaseCallback)
                info.dispose()
            }
            7 -> {
                val source = target as Source
                payload as Nothing?
                // Never completes normally.
                throw NullPointerException()
            }
            8 -> {
                val manager = target as ConnectionManager
                val listener = payload as TemplateManager
                // Asks the template manager to update each template id the connection manager
                // holds; with no ids nothing happens.
                manager.templateIds.forEach { templateId ->
                    listener.updateTemplate(templateId)
                }
            }
            10 -> {
                val info = target as ActionHandler.DirectiveInfo
                val agent = payload as TextAgent
                // Only the text source and text redirect names are handled; any other directive
                // falls through without being marked completed or failed.
                when (info.directive.namespaceAndName) {
                    TextAgent.TEXT_SOURCE -> {
                        printLog("TextAgent", "[executeHandleTextSourceDirective] info: $info")
                        // A payload that doesn't parse into SourcePayload yields null, which marks
                        // the directive failed, with the raw payload quoted in the message.
                        val payload2 = ActionLogger.fromJson(
                            info.directive.payload,
                            TextAgent.SourcePayload::class.java,
                        ) as TextAgent.SourcePayload?
                        if (payload2 == null) {
                            printLog(
                                "TextAgent",
                                "[executeHandleTextSourceDirective] invalid payload: ${info.directive.payload}"
                            )
                            agent.setHandlingFailed(
                                info,
                                "[executeHandleTextSourceDirective] invalid payload: ${info.directive.payload}"
                            )
                        } else {
                            // The directive is marked completed before validation, so it stays
                            // completed even when the validator returns a non-OK result.
                            agent.setHandlingCompleted(info)
                            // With no state validator installed, the result counts as OK.
                            val validatorResult =
                                agent.stateValidator?.validate(info.directive.payload, info.directive.header)
                                    ?: TextAgentInterface.StateValidator.Result.OK
                            if (validatorResult != TextAgentInterface.StateValidator.Result.OK) {
                                printLog(
                                    "TextAgent",
                                    "[executeHandleTextSourceDirective] result returned: $validatorResult"
                                )
                                // On a non-OK result, a SpeechAgent carrying the parsed payload
                                // and the result goes to buildContext with the agent's context
                                // target, and no text input is requested here.
                                agent.contextBuilder.buildContext(
                                    SpeechAgent(agent, info, payload2, validatorResult),
                                    agent.contextTarget,
                                )
                            } else {
                                // The second argument is true exactly when the payload has no
                                // token, and the token itself is passed along too.
                                val requestId = agent.requestTextInput(
                                    payload2.text,
                                    payload2.token == null,
                                    payload2.token,
                                    payload2.source,
                                    payload2.playServiceId,
                                    info.directive.header.dialogRequestId,
                                    TextCallback(agent),
                                )
                                // Each source listener receives the id that requestTextInput
                                // returned.
                                agent.sourceListeners.forEach { it.onRequested(requestId) }
                            }
                        }
                    }
                    TextAgent.TEXT_REDIRECT -> {
                        printLog("TextAgent", "[executeHandleTextRedirectDirective] info: $info")
                        val payload5 = ActionLogger.fromJson(
                            info.directive.payload,
                            TextAgent.RedirectPayload::class.java,
                        ) as TextAgent.RedirectPayload?
                        if (payload5 == null) {
                            printLog(
                                "TextAgent",
                                "[executeHandleTextRedirectDirective] invalid payload: ${info.directive.payload}"
                            )
                            agent.setHandlingFailed(
                                info,
                                "[executeHandleTextRedirectDirective] invalid payload: ${info.directive.payload}"
                            )
                            // Returns from run, so for a bad payload nothing below happens,
                            // including the conversation mode start.
                            return
                        }
                        agent.setHandlingCompleted(info)
                        // An adapter exists only when the payload has interactionControl; it is
                        // started at once, before validation, and is then handed to either the
                        // deferred path or the direct request.
                        val mode = if (payload5.interactionControl != null) {
                            ConversationModeAdapter(payload5)
                        } else null
                        mode?.let {
                            agent.conversationModeManager.start(it)
                        }
                        val aiType = payload5.aiType
                        // With no expecting-state validator installed, the result counts as OK.
                        val validatorResult =
                            agent.expectingStateValidator?.validate(info.directive.payload, info.directive.header)
                                ?: TextAgentInterface.ExpectingStateValidator.Result.OK
                        if (validatorResult != TextAgentInterface.ExpectingStateValidator.Result.OK) {
                            printLog(
                                "TextAgent",
                                "[executeHandleTextRedirectDirective] result returned: $validatorResult",
                            )
                            agent.contextBuilder.buildContext(
                                TextRedirectRunnable(agent, info, mode, payload5, validatorResult),
                                agent.contextTarget,
                            )
                        } else {
                            // Unlike the source path, playServiceId is passed as null here, and
                            // the flag is true when aiType is null.
                            val requestId = agent.requestTextInput(
                                payload5.text,
                                aiType == null,
                                aiType,
                                payload5.source,
                                null,
                                info.directive.header.dialogRequestId,
                                RedirectCallback(agent, mode),
                            )
                            agent.redirectListeners.forEach { it.onRequested(requestId) }
                        }
                    }
                }
            }
            else -> {
                // Any other kind treats target as a set of detector state listeners and gives each
                // one the new state, in the set's own iteration order.
                val listeners = target as HashSet<SpeechDetector.DetectorStateListener>
                val state = payload as DetectorState
                listeners.forEach { listener ->
                    listener.onStateChanged(state)
                }
            }
        }
    }
}

/**
 * Logs through Logger.delegate when one is set and does nothing otherwise; anything the delegate
 * throws is printed and then rethrown, so it propagates out of run.
 */
private fun printLog(tag: String, msg: String) {
    try {
        Logger.delegate?.log(tag, msg, null)
    } catch (th: Throwable) {
        th.printStackTrace()
        throw th
    }
}
