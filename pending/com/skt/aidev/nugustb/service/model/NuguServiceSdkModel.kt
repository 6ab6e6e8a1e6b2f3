package com.skt.aidev.nugustb.service.model

import app.screen.SpeakerVolume
import app.clientmanager.NuguClient
import com.skt.aidev.nugustb.device.model.DeviceType
import com.skt.aidev.nugustb.nugusdk.display.model.RendererInfo
import app.device.session.SessionController
import dagger.Lazy
import events.EventPublisher
import events.LazyLiveDataHolder
import json.JsonConverter
import device.connect.KeyEventListener
import com.skt.aidev.nugu.connect.NuguStateObserver
import phone.PhoneCallManager
import player.AudioFocusHandler
import player.MediaStateProvider
import app.beep.PlaybackController
import app.prefs.PreferenceManager
import app.util.ObjectRegistry
import app.alert3.SetupWizardChecker
import state.AsrStateQueryable
import app.events2.DialogUxStateSubject
import app.events2.NetworkStateSubject
import app.audio3.Player2
import ux.UxStateHolder
import voice.VoiceCommandHandler
import whitelist.WhiteListAppManager

class NuguServiceSdkModel : NuguServiceBaseModel() {
    lateinit var sdkHandler: SpeakerVolume
    lateinit var localTTSManager: Player2
    lateinit var connectionHandler: SessionController
    lateinit var nuguSettingsStore: Lazy<SetupWizardChecker>

    val integerSourceLive = EventPublisher<Int>()
    val integerState: LazyLiveDataHolder<Int> = integerSourceLive

    lateinit var clientManager: NuguClient

    lateinit var deviceType: DeviceType

    lateinit var preferenceManager: PreferenceManager

    lateinit var whiteListAppManager: WhiteListAppManager

    lateinit var nuguStateObserver: NuguStateObserver

    lateinit var dialogUxStateSubject: DialogUxStateSubject

    lateinit var keyEventListener: KeyEventListener

    lateinit var objectRegistry: ObjectRegistry

    lateinit var asrStateQueryable: AsrStateQueryable

    lateinit var networkStateSubject: NetworkStateSubject

    lateinit var voiceCommandHandler: VoiceCommandHandler

    lateinit var phoneCallManager: Lazy<PhoneCallManager>

    lateinit var playbackController: PlaybackController

    lateinit var mediaStateProvider: MediaStateProvider

    lateinit var jsonConverter: JsonConverter

    lateinit var uxStateHolder: UxStateHolder

    lateinit var audioFocusHandler: Lazy<AudioFocusHandler>

    val classObjectSource = EventPublisher<Pair<Class<*>, Any>>()
    val classObjectState: LazyLiveDataHolder<Pair<Class<*>, Any>> = classObjectSource

    val rendererInfoSource = EventPublisher<Pair<ObjectRegistry, RendererInfo>>()
    val rendererInfoState: LazyLiveDataHolder<Pair<ObjectRegistry, RendererInfo>> = rendererInfoSource

    // Activates the client only while connected, inactive and the ASR state allows it.
    fun activateClientIfReady() {
        if (connectionHandler.isConnected() && !clientManager.isActive()) {
            if (asrStateQueryable.isAvailable()) {
                clientManager.activate()
            }
        }
    }
}
