/*
 * Holds the SDK-side collaborators of the service as lateinit fields assigned from outside, and
 * offers them again under the names other code reads. Also owns three event publishers: ASR
 * listening-control integers, class-and-object pairs, and renderer information. The service
 * observes them through the holder-typed stream getters. The only logic is activateClientIfReady,
 * reached through resume, which activates the client only when connected, inactive and allowed by
 * the ASR state query.
 */
package com.skt.aidev.nugustb.service.model

import app.screen.SpeakerVolume
import app.clientmanager.NuguClient
import com.skt.aidev.nugustb.device.model.DeviceType
import com.skt.aidev.nugustb.nugusdk.display.model.RendererInfo
import app.device.session.SessionController
import dagger.Lazy
import events.EventPublisher
import events.LazyLiveDataHolder
import device.connect.KeyEventListener
import com.skt.aidev.nugu.connect.NuguStateObserver
import app.dispatch.SdkVersion
import app.alert.sync.SdkListener
import app.trigger.CapabilityMap
import app.beep.FlagSource
import app.beep.RemoteEventSink
import device.connect.DeviceController
import external.broadcast.ExternalBroadcaster
import com.google.gson.Gson
import app.beep.PlaybackController
import app.prefs.PreferenceManager
import app.util.ObjectRegistry
import app.alert3.SetupWizardChecker
import state.AsrStateQueryable
import app.events2.DialogUxStateSubject
import app.events2.NetworkStateSubject
import app.audio3.Player2
import whitelist.WhiteListAppManager

class NuguServiceSdkModel : NuguServiceBaseModel() {
    lateinit var sdkHandler: SpeakerVolume
    lateinit var localTTSManager: Player2
    lateinit var connectionHandler: SessionController
    /**
     * dagger.Lazy here and in the other Lazy fields defers building the wrapped object until get()
     * is first called.
     */
    lateinit var sdkClientSource: Lazy<SetupWizardChecker>

    /**
     * integerSourceLive, integerSource, integerState and asrListeningControlStream are one object:
     * publishers post through the EventPublisher names, observers read the holder names.
     */
    val integerSourceLive = EventPublisher<Int>()
    val integerState: LazyLiveDataHolder<Int> = integerSourceLive

    lateinit var clientManager: NuguClient

    lateinit var deviceType: DeviceType

    lateinit var preferenceManager: PreferenceManager

    lateinit var whiteListAppManager: WhiteListAppManager

    lateinit var nuguStateObserver: NuguStateObserver

    lateinit var sdkSettingsSource: DialogUxStateSubject

    lateinit var keyEventListener: KeyEventListener

    lateinit var rendererSource: ObjectRegistry

    lateinit var asrStateQueryable: AsrStateQueryable

    lateinit var sdkEventHandler: NetworkStateSubject

    lateinit var nuguSettingsSource: SdkVersion

    lateinit var ttsProviderSource: Lazy<CapabilityMap>

    lateinit var sdkStateSource: PlaybackController

    lateinit var mediaStateProvider: FlagSource

    lateinit var nuguSdkManager: Gson

    lateinit var keyEventRouter: ExternalBroadcaster

    lateinit var displayManager: DeviceController

    lateinit var stbStateSource: Lazy<RemoteEventSink>

    lateinit var audioFocusHandler: SdkListener

    /**
     * classPairSource and ttsStateChangeStream both return this same publisher.
     */
    val classObjectSource = EventPublisher<Pair<Class<*>, Any>>()
    val classObjectState: LazyLiveDataHolder<Pair<Class<*>, Any>> = classObjectSource

    /**
     * Unlike the other two publishers, this one has no second publishing name; aipStateStream is
     * its reader-facing alias.
     */
    val rendererInfoSource = EventPublisher<Pair<ObjectRegistry, RendererInfo>>()
    val rendererInfoState: LazyLiveDataHolder<Pair<ObjectRegistry, RendererInfo>> = rendererInfoSource

    // The names that the service and the callbacks read these by
    val type: DeviceType get() = deviceType
    val objectRegistry: ObjectRegistry get() = rendererSource
    val internetAvailableSubject: NetworkStateSubject get() = sdkEventHandler
    val deviceController: DeviceController get() = displayManager
    val gson: Gson get() = nuguSdkManager
    val externalBroadcastSender: ExternalBroadcaster get() = keyEventRouter
    val utterancesManager: SpeakerVolume get() = sdkHandler
    val asrResultHandler: SdkVersion get() = nuguSettingsSource
    val systemAgentInfoHandler: SdkListener get() = audioFocusHandler
    val keywordResourceProvider: Lazy<CapabilityMap> get() = ttsProviderSource
    val cnxtController: PlaybackController get() = sdkStateSource
    val streamSustainConditionProvider: FlagSource get() = mediaStateProvider
    val gattRcuEventListener: Lazy<RemoteEventSink> get() = stbStateSource
    val atvSetWizardCompletionObservable: Lazy<SetupWizardChecker> get() = sdkClientSource
    val integerSource: EventPublisher<Int> get() = integerSourceLive
    val classPairSource: EventPublisher<Pair<Class<*>, Any>> get() = classObjectSource
    // The three streams that the service observes, in the order it observes them
    val asrListeningControlStream: LazyLiveDataHolder<Int> get() = integerState
    val ttsStateChangeStream: LazyLiveDataHolder<Pair<Class<*>, Any>> get() = classObjectState
    val aipStateStream: LazyLiveDataHolder<Pair<ObjectRegistry, RendererInfo>> get() = rendererInfoState

    /** The service is asked into the foreground again: the client comes back if it can. */
    fun resume() = activateClientIfReady()

    // Activates the client only while connected, inactive and the ASR state allows it.
    fun activateClientIfReady() {
        // The checks short-circuit in order. When disconnected, nothing happens. When connected
        // but already active, nothing happens, so repeated resume calls never activate twice.
        // isAvailable is queried only after both earlier checks pass, and only a true result
        // reaches activate.
        if (connectionHandler.isConnected() && !clientManager.isActive()) {
            if (asrStateQueryable.isAvailable()) {
                clientManager.activate()
            }
        }
    }
}
