/*
 * Runs one of six actions chosen by kind, casting owner, argument and extra to that action's
 * types. The actions are: running a debug command, reporting a recognizer's final state to speech
 * listeners, dropping a pending play directive, queueing an audio player template, handling a
 * display template's rendered callback, and removing a template timer entry. Every kind from 5
 * upward falls through to the timer branch.
 */
package app.debug

import android.content.Intent
import android.net.Uri
import com.skt.aidev.nugustb.service.DebugCommandService
import app.state.PlayContextHolder
import directive.AudioPlayerAgent
import directive.BaseDirectiveHandler
import display.update.AudioPlayerTemplateHandler
import display.update.DisplayContract
import display.update.DisplayTemplateAgent
import display.update.TemplateReleaser
import display.update.TemplateTimer
import kotlin.jvm.internal.Ref
import log.Logger
import app.speech.EndPointDetector
import app.speech.EndPositionNotifier
import app.speech.SpeechEventListener
import app.util4.LoggerProxy

class TaskRunnable(
    val owner: Any,
    val argument: Any,
    val extra: Any?,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                (owner as DebugCommandService).executeCommand(
                    argument as Uri,
                    extra as Intent
                )
            }
            1 -> {
                val detector = owner as EndPointDetector.RecognizerThread
                val notifier = argument as EndPointDetector
                val endTimestamp = extra as Ref.LongRef
                // Only the first true flag is reported, checked in the order stop, timeout, max
                // speech, end, error. If both stopRequested and timedOut are set, listeners get
                // onStop alone; if no flag is set, nothing is sent.
                when {
                    detector.stopRequested -> {
                        for (listener in notifier.observers) {
                            listener.onStop()
                        }
                    }
                    detector.timedOut -> {
                        for (listener in notifier.observers) {
                            listener.onTimeout(SpeechEventListener.TimeoutType.LISTENING_TIMEOUT)
                        }
                    }
                    detector.maxSpeechReached -> {
                        for (listener in notifier.observers) {
                            listener.onTimeout(SpeechEventListener.TimeoutType.SPEECH_TIMEOUT)
                        }
                    }
                    detector.endDetected -> notifier.forEachObserver(
                        EndPositionNotifier(endTimestamp)
                    )
                    detector.errorOccurred -> {
                        for (listener in notifier.observers) {
                            listener.onError(SpeechEventListener.ErrorType.ERROR_AUDIO_INPUT, null)
                        }
                    }
                }
            }
            2 -> {
                val task = owner as AudioPlayerAgent.PendingTask
                val agent = argument as AudioPlayerAgent
                val pendingDirective = extra as AudioPlayerAgent.PlayDirectiveInfo
                // The pending slot is emptied before clearPlayDirective runs, so anything reading
                // it during the clear already sees null.
                task.pending = null
                agent.clearPlayDirective(pendingDirective, false)
            }
            3 -> {
                val launcher = owner as AudioPlayerTemplateHandler
                val entry = argument as BaseDirectiveHandler.DirectiveInfo
                val callback = extra as AudioPlayerTemplateHandler.Listener?
                launcher.releaseCurrent()
                val queueItem = display.update.QueueItem(entry, callback)
                launcher.items[queueItem.key] = queueItem
                launcher.current = queueItem
                launcher.dispatcher.dispatch(queueItem)
            }
            4 -> {
                val agent = owner as DisplayTemplateAgent
                val layoutId = argument as String
                val state = extra as DisplayContract.RenderCallback?
                val template = agent.templates[layoutId]
                template?.let {
                    if (agent.renderedEntries.contains(it)) {
                        val message = "[onRendered] already called for ${it.templateId()}, so ignore this call."
                        // Logger failures are printed and then rethrown, which aborts the rest of
                        // the callback.
                        try {
                            Logger.delegate?.debug("DisplayTemplateAgent", message, null)
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            throw e
                        }
                    } else {
                        // stop the timers of all templates that share this template's parent
                        val parentId = it.content.parent()?.id()
                        // A null parent id matches every template whose parentId() is also null,
                        // and the filter includes this template itself.
                        agent.templates
                            .filterValues { entry -> entry.content.parentId() == parentId }
                            .forEach { (tid, entry) ->
                                agent.renderers?.get(entry.content.type())?.stop(tid)
                            }

                        val message = "[onRendered] ${it.templateId()}, resultListener: ${it.resultListener}"
                        try {
                            Logger.delegate?.info("DisplayTemplateAgent", message, null)
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            throw e
                        }
                        agent.renderedEntries.add(it)

                        val registry = agent.registry
                        agent.renderers?.get(it.content.type())?.stop(layoutId)
                        // The releaser is registered under the context key, and the template
                        // itself is registered with a null value.
                        registry.register(it.contextKey, TemplateReleaser(agent, it))
                        registry.register(it, null)

                        agent.sessionManager.activate(it.sessionKey)

                        // A null callback leaves any earlier callback for this layoutId in place.
                        state?.let { s ->
                            agent.renderCallbacks[layoutId] = s
                        }

                        // The result listener is called at most once, because it is cleared right
                        // after firing.
                        it.resultListener?.onResult()
                        it.resultListener = null
                        agent.renderTracker.track(it.renderInfo, it)
                        // playContext is null when the content has no play service id; otherwise
                        // it holds that id and the current time.
                        it.playContext = it.content.playServiceInfo()?.playServiceId()?.let { current ->
                            PlayContextHolder.State(current, System.currentTimeMillis())
                        }

                        agent.listeners.forEach { listener ->
                            listener.onRendered(layoutId, it.renderInfo)
                        }
                    }
                }
            }
            else -> {
                val timer = owner as TemplateTimer
                val clear = argument as () -> Unit
                val id = extra as String
                // Both maps are updated under the timer's lock so they change together, and
                // clear() runs only after the lock is released.
                val lock = timer.lock
                lock.lock()
                try {
                    timer.tasks.remove(id)
                    timer.futures.remove(id)
                } finally {
                    lock.unlock()
                }
                clear()
            }
        }
    }
}
