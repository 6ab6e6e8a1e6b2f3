/*
 * Wraps small actions in one Runnable that holds a single captured target and an integer kind, and
 * casts the target to whatever type the chosen branch needs. The branches reset a Room
 * invalidation tracker, stop an ads loader, push a value to an observer, refresh a session, load
 * the configuration and notify its listeners, shut down a gRPC client, run a task or callback, or
 * report the end of speech. Every kind above 7 takes the final speech-state branch.
 */
package app.dispatch2

import com.google.android.exoplayer2.source.ads.AdsLoader
import androidx.room.InvalidationTracker

import audio3.EndpointState
import config.ConfigLoader
import transport.TransportError
import dispatch.Dispatcher
import grpc.GrpcTransport
import app.util4.LoggerProxy
import service.ServiceManager
import service.SessionHandler
import speech.SpeechCallbacks
import app.speech2.SpeechDetector
import speech.SpeechStateHandler

import java.util.ArrayList
import java.util.Arrays

/**
 * Runnables that carry one captured value; [kind] selects which one runs.
 */
class RunnableDispatcher(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val tracker = target as InvalidationTracker
                // Takes the tracker's lock and then h's lock inside it, and only then sets f to
                // false, clears every entry of b and sets d to true.
                synchronized(tracker) {
                    tracker.f = false
                    val tableTracker = tracker.h
                    synchronized(tableTracker) {
                        val booleanArray = tableTracker.b
                        Arrays.fill(booleanArray, false)
                        tableTracker.d = true
                    }
                }
            }
            1 -> {
                val adsLoader = target as AdsLoader
                adsLoader.stop()
            }
            2 -> {
                val manager = target as ServiceManager
                val observer = manager.observer
                val value = manager.value
                // Hands the manager's current value to its observer on whatever thread runs this
                // Runnable.
                observer.update(value)
            }
            3 -> {
                val handler = target as SessionHandler
                handler.refresh()
            }
            4 -> {
                // The listener may be null; when it is present it is removed after this fetch
                // whatever the outcome.
                val listener = target as ConfigLoader.Listener?
                val loader = ConfigLoader
                // runCatching catches every Throwable from the fetch, so a failure reaches the
                // registered listeners instead of the thread running this task.
                val result = runCatching {
                    val loaded = loader.fetch()
                    synchronized(loader) {
                        // The loaded config is stored under the loader's lock before any listener
                        // is notified.
                        ConfigLoader.config = loaded
                    }
                    loaded
                }
                result.onSuccess { loaded ->
                    ConfigLoader.dispatch(loaded)
                }
                // On failure every registered listener is told about the error.
                result.onFailure { error ->
                    val snapshot = ArrayList(ConfigLoader.listeners)
                    // Iterating a copy lets a listener remove itself from ConfigLoader.listeners
                    // inside onFailure without breaking the loop.
                    val it = snapshot.iterator()
                    while (it.hasNext()) {
                        val item = it.next()
                        item.onFailure(error)
                    }
                }
                if (listener != null) {
                    ConfigLoader.listeners.remove(listener)
                }
                // Cleared only after storing, notifying and removing the listener have all run.
                ConfigLoader.isFetching = false
            }
            5 -> {
                val transport = target as GrpcTransport
                val client = transport.deviceGatewayClient
                if (client != null) {
                    // The status is set to reconnecting with a server-endpoint-changed reason
                    // before the client is shut down, so observers learn why the connection drops.
                    transport.setStatus(
                        TransportError.ConnectionStatus.RECONNECTING,
                        TransportError.TransportErrorType.SERVER_ENDPOINT_CHANGED
                    )
                    client.shutdown()
                } else {
                    try {
                        val logger = LoggerProxy.delegate
                        if (logger != null) {
                            logger.debug("GrpcTransport", "[stopDirectivesService] deviceGatewayClient is not initialized", null)
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        throw e
                    }
                }
            }
            6 -> {
                val task = target as Dispatcher.Task
                task.execute()
            }
            7 -> {
                val callbacks = target as SpeechCallbacks
                callbacks.delegate.run()
            }
            else -> {
                val handler = target as SpeechStateHandler
                // Reports the end of speech with the detector back in its idle state.
                handler.handleState(EndpointState.EndpointStatus.SPEECH_END, SpeechDetector.DetectorState.IDLE)
            }
        }
    }
}
