/*
 * Defers one of many unrelated callbacks behind a single Runnable: the constructor stores two
 * untyped arguments, g and h, plus an integer selector, and run() casts g and h to the types that
 * branch expects before acting on them. Branches cover ExoPlayer renderer, DRM and download
 * events, a one-shot provider, voice chrome view removal, ASR, audio player, playback controller,
 * system exception, TTS, connection, display template, authorization refresh and PCM player
 * callbacks. Whoever builds the instance must pair each selector with arguments of the matching
 * types, or run() throws ClassCastException when it executes. Any selector without its own branch,
 * 14 included, falls to the PcmPlayer branch at the end.
 */
package com.google.android.exoplayer2.audio

import directive.ActionHandler
import agent.AudioPlayerAgent
import agent.ClientSession
import agent.DefaultAsrAgent
import agent.DefaultTtsAgent
import agent.PlaybackControllerAgent
import android.util.Log
import android.view.View
import asr.AsrAgent
import app.auth.CapabilityEvent
import app.auth.ServiceErrorType
import app.connection.AuthorizationFailure
import app.connection.AuthorizationManager
import app.connection.AuthorizationRequest
import app.connection.TokenRefresher
import channel.ChannelState
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.skt.aidev.nugustb.ui.voicechrome.VoiceChromeUIService
import com.skt.nugu.sdk.core.interfaces.message.Directive
import app.logging3.DebugFlags
import app.dialog.ConnectionManager
import app.dialog.ConnectionState
import display.update.AudioPlayerTemplateHandler
import display.update.DisplayTemplateAgent
import display.update.TemplateCallback
import display.update.TemplateManager
import kotlin.jvm.internal.Ref
import app.util4.LoggerProxy
import app.observable2.Event2
import observable.Publisher
import parser.PayloadParser
import app.player2.PcmPlayer
import app.player2.PlayerStatus
import provider.ProviderState
import provider.SingleProvider
import app.speech.EndPointDetector
import transport.TransportError

/**
 * Runs one of several deferred callbacks; [c_3] selects which one, [g] and [h] are its arguments.
 */
class a_2(@JvmField val g: Any, @JvmField val h: Any, @JvmField val c_3: Int) : Runnable {
    override fun run() {
        // Each branch works only on state held by the objects it receives, so the branches share
        // nothing with each other.
        when (c_3) {
            // The second argument of inputFormatChanged is always passed as null here, for both
            // the audio and the video dispatcher.
            0 -> (g as AudioRendererEventListener.EventDispatcher).inputFormatChanged(h as Format, null)
            1 -> (g as AudioRendererEventListener.EventDispatcher).disabled(h as DecoderCounters)
            // The dispatcher in g supplies the window index and media period id, and the listener
            // in h receives the restore event.
            2 -> (g as DrmSessionEventListener.EventDispatcher).let { (h as DrmSessionEventListener).onDrmKeysRestored(it.windowIndex, it.mediaPeriodId) }
            // Here the roles are swapped: h is the callback and g is the helper it reports on.
            3 -> (h as DownloadHelper.Callback).onPrepared(g as DownloadHelper)
            4 -> (g as VideoRendererEventListener.EventDispatcher).inputFormatChanged(h as Format, null)
            5 -> {
                (g as SingleProvider).let {
                    val event: Event2 = h as Event2
                    // A provider can hold a value only once, so a second delivery, or a delivery
                    // after any value is set, throws instead of overwriting it.
                    if (it.value !== ProviderState.UNSET) {
                        throw IllegalStateException("provide() can be called only once.")
                    }
                    var observer: Publisher.Subscribable?
                    synchronized(it) {
                        observer = it.subscriber
                        it.subscriber = null
                        it.value = event
                    }
                    observer?.onUpdate(event)
                }
            }
            6 -> {
                val rootView = h as View
                (g as VoiceChromeUIService).apply {
                    // A failure to remove the view is caught and logged only when debug flags are
                    // enabled; otherwise it is dropped silently.
                    runCatching { windowManagerProvider.value.removeView(rootView) }.exceptionOrNull()?.run {
                        if (DebugFlags.enabled) Log.d("VoiceChromeUIService", this.toString())
                    }
                }
            }
            7 -> {
                EndPointDetector.Handler.onResult(g as Ref.ObjectRef<*>, h as EndPointDetector)
            }
            // Unregisters the session listener in h from the ASR agent in g.
            8 -> {
                (g as DefaultAsrAgent).listeners.remove(h as AsrAgent.SessionListener)
            }
            9 -> {
                val info = g as AudioPlayerAgent.PlayDirectiveInfo
                (h as AudioPlayerAgent).run {
                    info.also {
                        val message = "[onGranted] onReleased: ${it.directive.messageId} , $it, $channelMessage"
                        // If the logger itself throws, the stack trace is printed and the
                        // throwable is rethrown, ending run(). Branches 10, 12, 16 and 18 log in
                        // the same way.
                        try {
                            LoggerProxy.logger?.debug("AudioPlayerAgent", message, null)
                        } catch (th: Throwable) {
                            th.printStackTrace()
                            throw th
                        }
                        // Only releasing the info that is still current clears it. When the
                        // session queue still has entries, the pending directive is then stopped,
                        // with the pending reason when the channel message is not NONE and without
                        // one when it is NONE.
                        if (currentPlayInfo == it) {
                            currentPlayInfo = null
                            if (!sessionQueue.isEmpty()) {
                                if (channelMessage != ChannelState.NONE) {
                                    actionHandler.stopWithReason(pendingDirective, pendingReason)
                                } else {
                                    actionHandler.stopPlayback(pendingDirective)
                                }
                            }
                        }
                        it.directive.attachmentReader
                        // The directive is destroyed whether or not it was the current one.
                        it.directive.destroy()
                    }
                }
            }
            10 -> {
                val directive = h as Directive
                (g as AudioPlayerAgent.PlayDirectiveController).apply {
                    directive.run {
                        // Nothing happens unless the directive was still tracked. If it matches
                        // the current one, current is cleared and the next is played. If another
                        // directive is current, only the mismatch is logged and current is left as
                        // it is. If nothing is current, the removal is all that happens.
                        if (directives.remove(messageId) != null) {
                            if (current != null) {
                                if (current!!.directive.messageId == this.messageId) {
                                    current = null
                                    playNext()
                                } else {
                                    val message = "[onExecute::PlayDirectiveController] miss matched: ${this.messageId} : ${current!!.directive.messageId}"
                                    try {
                                        LoggerProxy.logger?.debug("AudioPlayerAgent", message, null)
                                    } catch (th: Throwable) {
                                        th.printStackTrace()
                                        throw th
                                    }
                                }
                            }
                        }
                    }
                }
            }
            11 -> {
                val agent = (g as PlaybackControllerAgent)
                (h as ActionHandler.DirectiveInfo).run {
                    when (this.directive().name) {
                        "Previous",
                        "Next",
                        "Play",
                        "Stop",
                        "Pause" -> { }
                        else -> {
                            return
                        }
                    }

                    agent.directiveInfos.add(this)
                }
            }
            12 -> {
                val session = h as ClientSession
                (g as ActionHandler.DirectiveInfo).also { info ->
                    PayloadParser.parsePayload(info.directive.payload, CapabilityEvent.ExceptionPayload::class.java)?.also {
                        val errorType = try {
                            // valueOf throws for a code that is not a ServiceErrorType constant,
                            // and the catch turns that into null.
                            ServiceErrorType.valueOf(it.code())
                        } catch (e: java.lang.Exception) {
                            null
                        }

                        session.apply {
                            // With no callback set, only the three listed codes reach the
                            // listeners, and only when the code mapped to an error type. The two
                            // other listed codes, and any unlisted code, are ignored. With a
                            // callback set, it receives the directive header and the parsed
                            // payload instead, whatever the code.
                            if (callback == null) {
                                when (it.code()) {
                                    "TTS_SPEAKING_EXCEPTION",
                                    "PLAY_ROUTER_PROCESSING_EXCEPTION",
                                    "UNAUTHORIZED_REQUEST_EXCEPTION" -> {
                                        errorType?.also { type ->
                                            for (l in listeners) {
                                                l.onError(type, it.description())
                                            }
                                        }
                                    }
                                    "INTERNAL_SERVICE_EXCEPTION",
                                    "ASR_RECOGNIZING_EXCEPTION" -> { }
                                }
                            } else {
                                callback?.onAuthResult(CapabilityEvent(info.directive.header, it))
                            }
                        }
                        // Every parsed exception is logged at info level, whichever path was taken
                        // above.
                        val message = "EXCEPTION : ${it.code()}, ${it.description()}"
                        try {
                            LoggerProxy.logger?.info("DefaultSystemCapabilityAgent", message, null)
                        } catch (th: Throwable) {
                            th.printStackTrace()
                            throw th
                        }
                    }
                }
            }
            13 -> {
                val info = h as ActionHandler.DirectiveInfo
                (g as DefaultTtsAgent).apply {
                    // Runs the directive in h on the TTS agent in g.
                    executeDirective(info)
                }
            }
            15 -> {
                val status = g as TransportError.ConnectionStatus
                val manager = h as ConnectionManager
                // Every status except CONNECTED sends the manager back to IDLE; CONNECTED leaves
                // its state unchanged.
                if (status != TransportError.ConnectionStatus.CONNECTED) {
                    manager.setState(ConnectionState.IDLE)
                }
            }
            16 -> {
                val templateId = h as String
                with(g as AudioPlayerTemplateHandler) {
                    // A template id that is not tracked is ignored; a known one is logged and
                    // passed on with its stored info.
                    templateInfos[templateId]?.let {
                        val message = "[onRenderFailed] $templateId"
                        try {
                            LoggerProxy.logger?.debug("AudioPlayerTemplateHandler", message, null)
                        } catch (th: Throwable) {
                            th.printStackTrace()
                            throw th
                        }
                        handleRenderFailed(templateId, it)
                    }
                }
            }
            // Registers the listener in h with the display template agent in g.
            17 -> {
                (g as DisplayTemplateAgent).templateListeners.add((h as TemplateManager.TemplateListener))
            }
            18 -> {
                val templateId = h as String
                with(g as DisplayTemplateAgent) {
                    templates[templateId]?.let {
                        val message = "[onCleared] ${it.label()}"
                        try {
                            LoggerProxy.logger?.debug("DisplayTemplateAgent", message, null)
                        } catch (th: Throwable) {
                            th.printStackTrace()
                            throw th
                        }

                        // Each template whose anchor key equals the cleared template's anchor key
                        // is cleared and rendered again with a new callback. When the cleared
                        // template has no anchor, the key is null, and templates whose anchorKey()
                        // returns null then match. Entries whose type has no renderer, or all
                        // entries when renderers is null, are skipped.
                        val anchorKey = it.content.anchor()?.key()
                        val pendingTemplateEntries = templates.filter { e -> e.value.content.anchorKey() == anchorKey }
                        pendingTemplateEntries.forEach { (id, entry) ->
                            renderers?.get(entry.content.type())?.run {
                                clear(id)
                                render(id, entry.payload(), TemplateCallback(entry, this@with, id))
                            }
                        }

                        // Removal, token release and the listener notifications happen only after
                        // the matching templates have been rendered again. Listeners are told the
                        // template was visible when it was not hidden.
                        removeTemplate(templateId, it)

                        tracker.release(it.token)
                        for (l in templateListeners) {
                            l.onCleared(templateId, it.displayType, !it.hidden)
                        }
                    }
                }
            }
            19 -> {
                val info = h as ActionHandler.DirectiveInfo
                // Stops tracking the directive under its message id, then releases its handle.
                with(g as DirectiveStore) {
                    directives.remove(info.directive.messageId)
                    info.handle().release()
                }
            }
            20 -> {
                val handler = g as AuthorizationManager
                val request = h as AuthorizationRequest
                // Any throwable from refresh is captured rather than propagated. Success moves the
                // state to REFRESHED. On failure the failure is assigned before the state moves to
                // UNRECOVERABLE_ERROR.
                runCatching {
                    handler.tokenRefresher().refresh(request)
                }.run {
                    if (this.isSuccess) {
                        handler.updateState(TokenRefresher.RefreshState.REFRESHED)
                    }

                    exceptionOrNull()?.let {
                        handler.failure = AuthorizationFailure(it)
                        handler.updateState(TokenRefresher.RefreshState.UNRECOVERABLE_ERROR)
                    }
                }
            }
            else -> {
                // The error message goes to every media callback before the player's status is set
                // to IDLE, so the callbacks run while the previous status is still in place.
                val message = h as String
                with(g as PcmPlayer) {
                    for (l in mediaCallbacks) {
                        l.onError(message)
                    }

                    status = PlayerStatus.IDLE
                }
            }
        }
    }
}
