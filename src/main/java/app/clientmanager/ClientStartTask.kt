/*
 * Runs as an Rx Action against a ClientManagerImpl. With field 0 it connects each SDK component to
 * one of the manager's subjects, so SDK events flow into those subjects. On AISTB devices it also
 * registers the wakeup directive handlers and subscribes to the send-wakeup-word preference. It
 * sets the manager's initialized flag last, which AlertScheduleTask.subscribe checks. Any other
 * field value detaches the speech recognizer callbacks instead.
 */
package app.clientmanager

import android.util.Log
import app.util4.LoggerProxy
import app.obtaro.CallbackRunnable
import app.dispatch2.ListenerTask
import app.logging3.DebugFlags
import app.prefs.Setting
import app.common.Functions
import com.skt.aidev.nugustb.device.model.StbGroup
import nb.AudioPlayerAgent
import nb.DefaultSystemCapabilityAgent
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Action

// field 0 registers all listeners, any other value clears the speech recognizer callbacks
class ClientStartTask(
    val outer: ClientManagerImpl,
    val field: Int
) : Action {

    override fun run() {
        outer.apply {

            when(field) {
                0 -> {
                    // The aggregator is fetched here so that setListener below has an instance to
                    // call.
                    speechRecognizerAggregator = speechRecognizerAggregatorProvider.get()
                    if (deviceType.group == StbGroup.AISTB) {
                        wakeupWordStateProvider.get().also {
                            // Each handler is registered under its own context value.
                            platform.registerDirectiveHandler(it.context, it)
                        }
                        dedicatedServiceContextProvider.get().also {
                            platform.registerDirectiveHandler(it.context, it)
                        }
                    }

                    if (DebugFlags.enabled) {
                        Log.d("ClientManagerImpl", "registerListeners")
                    }

                    speechRecognizerAggregator?.setListener(speechRecognizerStateSubject)

                    // asrAgent is looked up on each call, and when it returns null the safe call
                    // skips that listener.
                    platform.nuguClient.asrAgent()?.addStateListener(asrStateSubject)
                    platform.nuguClient.asrAgent()?.addResultListener(asrResultInfoSubject)

                    platform.nuguClient.sdk.container.messageSender().addOnSendMessageListener(messageRequestSubject)

                    platform.nuguClient.sdk.container.directiveSequencer().addListener(directivesSubject)

                    platform.nuguClient.sdk.container.directiveProcessor().addListener(directiveHandlingSubject)

                    val connectionManager = platform.nuguClient.connectionManager
                    // Registration runs on the connection manager's executor, so it may finish
                    // after run returns.
                    connectionManager.executor.submit(ListenerTask(connectionManager, dialogUxStateInfoSubject, 12))

                    // Casts the context provider to AudioPlayerAgent; any other type throws
                    // ClassCastException and aborts the rest of the setup.
                    platform.contextProvider?.let {
                        (it as AudioPlayerAgent).addListener(audioPlayerStateInfoSubject, false)
                    }
                    platform.contextProvider?.let {
                        (it as AudioPlayerAgent).addDurationListener(audioDurationSubject, false)
                    }
                    platform.playbackAgent?.addListener(integratedTtsStateInfoSubject)

                    val systemCapabilityAgent = platform.nuguClient.sdk.systemAgent as DefaultSystemCapabilityAgent
                    val message = "[addListener] observer: $systemAgentInfoSubject"
                    // A logging failure is printed and rethrown, which stops run before
                    // initialized is set.
                    try {
                        LoggerProxy.logger?.d("DefaultSystemCapabilityAgent", message, null)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        throw e
                    }
                    // As with the connection manager, this listener is added on the agent's own
                    // executor, not on the calling thread.
                    systemCapabilityAgent.executor.submit(
                        com.google.android.exoplayer2.audio.b_2(systemCapabilityAgent, systemAgentInfoSubject, 10)
                    )

                    platform.nuguClient.sdk.networkManager.addListener(nuguSdkConnectionStateSubject)

                    platform.dialogAgent?.addListener(textRequestStateSubject)

                    platform.stateStore.addListener(directiveMessageSubject)

                    if (deviceType.group == StbGroup.AISTB) {
                        wakeupPCMUploadManagerProvider.get().also {
                            wakeupCallbackManagerProvider.get().setCallback(BlockingTriggerCallback(outer))
                            // Subscribing runs DispatchConsumer branch 0 first, then each
                            // preference value reaches CallbackConsumer; the returned disposable
                            // is kept so the subscription can be cleared later.
                            val disposable = preferenceManager.observe(Setting.useSendWakeupWord)
                                .doOnSubscribe(DispatchConsumer(outer, it, 0))
                                .p(CallbackRunnable(it, outer, 1))
                                .subscribe(CallbackConsumer(it, outer, 0), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
                            // Anything added to a disposed CompositeDisposable is disposed at
                            // once, so a fresh container is made first.
                            if (disposables.isDisposed) disposables = CompositeDisposable()
                            disposables.add(disposable)
                        }
                    }
                    // Makes sure a live container exists on every device group, not only AISTB.
                    if (disposables.isDisposed) disposables = CompositeDisposable()
                    // Set only after every registration above returned without throwing.
                    initialized = true
                }
                else -> {
                    // Clears both the SDK recognizer's callback and the manager's own reference.
                    platform.nuguClient.speechRecognizer?.callback = null
                    speechRecognizerCallback = null
                }
            }
        }
    }
}
