/*
 * A runnable whose integer kind picks one fixed action on an untyped target, cast to the type that
 * kind expects; a target of another type throws ClassCastException when run. The actions include
 * logging, flag changes, sending a broadcast, registering alert stream subscriptions and switching
 * the audio mode. Kinds 0 to 6 have their own branches, and every other value falls to the call
 * manager branch.
 */
package app.device.session

import android.media.AudioManager
import android.net.Uri
import android.util.Log
import app.alert.AlertConfirmedErrorHandler
import app.alert.AlertConfirmedHandler
import app.alert.AlertOnTimeErrorHandler
import app.alert.AlertOnTimeHandler
import alert.register.AlertRegisterImpl
import app.alert.AssetRequireErrorHandler
import app.alert.AssetRequireHandler
import app.alert.PreAlertErrorHandler
import app.alert.PreAlertHandler
import app.alert.SnoozeErrorHandler
import app.alert.SnoozeHandler
import app.btv.BtvController
import app.call2.CallManager2
import app.clientmanager.ClientManagerImpl
import app.confirm.ConfirmPredicate
import app.dispatch.StatePredicate
import app.functional.ThrowingRunnable
import app.log.NuguLogger
import app.util4.LoggerProxy
import app.logging.Logger
import app.logging3.DebugFlags
import app.state.SyncState
import com.skt.aidev.nugustb.business.external.model.ExternalBroadcastInfo
import com.skt.aidev.nugustb.business.external.model.ExtraKey
import com.skt.aidev.nugustb.business.external.model.RunDeepLinkCommand
import com.skt.aidev.nugustb.business.external.model.RunDeepLinkDomain
import com.skt.aidev.nugustb.service.model.NuguServiceAlertModel
import com.skt.aidev.nugustb.service.model.NuguServiceInitModel
import com.skt.nugu.agent.alert.agent.NuguAlertAgent
import com.skt.nugu.agent.alert.scheduler.AlertBroadcastReceiver
import external.broadcast.ExternalBroadcaster
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import kotlin.random.Random

class DispatchRunnable(val target: Any, val kind: Int) : ThrowingRunnable {

    override fun run() {
        when (kind) {
            // Kind 3 tells the alert controller that the internet is connectable, always passing
            // true.
            3 -> (target as NuguServiceAlertModel)
                .alertController.onInternetConnectableChanged(true)

            4 -> (target as NuguServiceInitModel).apply {
                Logger.d("init service doFinally")
                Logger.i("[initServiceMustCallOnce]")
                // Signals the once-only init subject before the release and sync steps below.
                initServiceMustCallOnce.onNext(true)
                // The client manager is released only when the connection handler reports a
                // connection.
                if (connectionHandler.hasConnected()) {
                    clientManager.release()
                }
                // Marks the server state as needing a sync, after any release.
                syncServerStateSubject
                    .publishState(SyncState.NEED_SYNC)

                // Wakeup is turned back on last, after the release and the sync request.
                clientManager.wakeupEnabled = true
            }

            // Kind 0 only logs and turns wakeup back on for the session controller's client
            // manager.
            0 -> (target as SessionController).apply {
                Logger.d("anonymousLoginIfAuthError changed user doOnTerminate call recoverSidState")
                clientManager.wakeupEnabled = true
            }

            1 -> (target as BtvController).apply {
                // Kind 1 broadcasts a JSON-encoded service-function request, with the
                // block-channel domain, to the btv URI. The request ID is a random int from 0 up
                // to but not including Int.MAX_VALUE, sent as text.
                ExternalBroadcaster.sendBroadcast(
                    context,
                    "FUNC_BROADCAST_TO_BTV",
                    ExtraKey.PARAM,
                    gson.toJson(
                        ExternalBroadcastInfo(
                            "${Random.nextInt(0, Int.MAX_VALUE)}",
                            "com.skt.aidev.nugustb",
                            RunDeepLinkCommand.SERVICE_FUNCTION.command,
                            mapOf("domain" to RunDeepLinkDomain.REQ_BLOCK_CHANNEL.value)
                        )
                    ),
                    Uri.parse("service://btv")
                )
            }

            2 -> {
                (target as ClientManagerImpl).apply {
                    // Only an existing, inactive recognizer leads to release. When the aggregator
                    // is null the comparison is null == false, which is false, so the else branch
                    // logs as if listening had already started.
                    if (speechRecognizerAggregator?.isActive() == false) {
                        // Both debug logs are written only while DebugFlags is enabled.
                        if (DebugFlags.enabled) {
                            Log.d(
                                "ClientManagerImpl",
                                "recover call tryStartListeningWithTrigger speechRecognizerAggregator state: ${speechRecognizerAggregator?.getState()}"
                            )
                        }
                        release()
                    }
                    else {
                        if (DebugFlags.enabled) {
                            Log.d(
                                "ClientManagerImpl",
                                "already started tryStartListeningWithTrigger. speechRecognizerAggregator state: ${speechRecognizerAggregator?.getState()}"
                            )
                        }
                    }
                }
            }

            // Kind 5 increments the alert agent's connection counter.
            5 -> (target as NuguAlertAgent).apply {
                connectionCounter.increment()
            }

            6 -> (target as AlertRegisterImpl).apply {
                NuguLogger.instance.i("NuguAlertRegister", "[initialize]", null)
                // Clearing first drops the subscriptions from an earlier run, so repeated runs do
                // not register each stream twice.
                compositeDisposable.clear()

                // Alert-on-time pairs pass only when both the wakeup and invoke times validate
                // (predicate kind 14), and only the wakeup time reaches the handler.
                AlertBroadcastReceiver.broadcastPublisher.alertOnTime
                    .filter(EventPredicate.ALERT_ON_TIME)
                    .map { it.first }
                    .subscribeBy(onError = AlertOnTimeErrorHandler, onNext = AlertOnTimeHandler(this))
                    .addTo(compositeDisposable)

                // The other four streams each go through their own filter and pass their first two
                // components on as a Pair. Every handler gets this register, and every
                // subscription joins the disposable cleared above.
                AlertBroadcastReceiver.broadcastPublisher.assetOnTime
                    .filter(app.dux.StatePredicate.ASSET_REQUIRE_ON_TIME)
                    .map { it.first to it.second }
                    .subscribeBy(onError = AssetRequireErrorHandler, onNext = AssetRequireHandler(this))
                    .addTo(compositeDisposable)

                AlertBroadcastReceiver.broadcastPublisher.alertConfirmed
                    .filter(ConfirmPredicate.ALERT_CONFIRMED_ON_TIME)
                    .map { it.first to it.second }
                    .subscribeBy(onError = AlertConfirmedErrorHandler, onNext = AlertConfirmedHandler(this))
                    .addTo(compositeDisposable)

                AlertBroadcastReceiver.broadcastPublisher.snoozeOnTime
                    .filter(app.logging3.EventFilter.SNOOZE_TIME_SET)
                    .map { it.first to it.second }
                    .subscribeBy(onError = SnoozeErrorHandler, onNext = SnoozeHandler(this))
                    .addTo(compositeDisposable)

                AlertBroadcastReceiver.broadcastPublisher.preOnTime
                    .filter(StatePredicate.preAlertOnTime)
                    .map { it.first to it.second }
                    .subscribeBy(onError = PreAlertErrorHandler, onNext = PreAlertHandler(this))
                    .addTo(compositeDisposable)
            }

            else -> (target as CallManager2).apply {
                Logger.d("[setCommunicationModeCompletable]")
                // Remember the previous mode before switching to communication mode
                if (audioManager.getMode() != AudioManager.MODE_IN_COMMUNICATION) {
                    // The previous mode is saved only when not already in communication mode, so a
                    // second run cannot overwrite it with MODE_IN_COMMUNICATION.
                    audioStatus = audioManager.getMode()
                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION)
                }
                // The microphone route is set on every run, even when the mode was already
                // communication.
                audioManager.setMicrophoneRoute(true)
            }
        }
    }
}
