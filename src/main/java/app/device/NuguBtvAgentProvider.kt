/*
 * Assembles a speech client from injected parts and returns it wrapped in a NoOpDirectiveHandler.
 * Each get() resolves every provider up front, fills a NuguClient.Builder with those parts and
 * fixed feature flags, and picks registry and gateway hosts by release mode. It then registers the
 * agents and builds a fresh client, so nothing is shared between calls. Device type drives three
 * choices: whether a Bluetooth focus handler is set, which transport group selects the servers,
 * and whether the call agent is added.
 */
package app.device

import android.content.Context
import app.alert.AlertManager
import app.alert.sync3.AuthManager
import app.audio2.SpeakerFactory
import app.audio3.AudioController
import app.audio3.SoundPlayer
import app.bluetooth2.ScreenSource
import app.bluetooth3.AudioFocusInteractorFactory
import app.btv.state.BtvContextStateProvider
import app.btv.state.NuguBtvAgent
import app.call.CallService
import app.callauth.NuguCallAuthInfo
import app.clientmanager.DnsLookup
import app.directive.NoOpDirectiveHandler
import app.contract.ExtensionContract
import app.focus.FocusProvider
import app.input.AudioProvider
import app.location.LocationSource
import app.logging3.DebugFlags
import app.net.ChannelProvider
import app.lanledex.NuguClient
import app.playback.UriResolver
import app.prefs.PreferenceManager
import app.server.ServerInfo
import app.server.ServerInfoFactory
import app.transport.Address
import audio.speex.EpdModel
import com.skt.aidev.nugustb.device.model.DeviceType
import com.skt.aidev.nugustb.device.model.TransportVersionGroup
import com.skt.nugu.agent.nugucall.agent.NuguCallAgent
import com.skt.nugu.agent.nugucall.agent.CallAgentFactory
import com.skt.nugu.devicecommon.config.NuguReleaseManager
import config.ApiConfig
import delegation.ResultCallbacks
import device.connect.DeviceController
import devicefeature.DeviceFeatureDelegate
import java.util.concurrent.Executor
import xh.a_2
import javax.inject.Provider
import timber.log.Timber

/**
 * Most parameters are kept as properties, but nuguCallAuthInfoSource is not. It is reached only
 * through the typed wrapper declared below.
 */
class NuguBtvAgentProvider(
    val module: DeviceTypeSwitchMaps,
    val contextProvider: a_2<Context>,
    val stbTypeProvider: a_2<DeviceType>,
    val authDelegateProvider: a_2<AuthManager>,
    val nuguAudioManagerProvider: a_2<AudioController>,
    val preferenceManagerProvider: a_2<PreferenceManager>,
    val nuguSDKEnvironmentProvider: a_2<ApiConfig>,
    val deviceControlManagerProvider: a_2<DeviceController>,
    val audioProvider: a_2<AudioProvider>,
    val soundProvider: a_2<UriResolver>,
    val playerFactoryProvider: a_2<ChannelProvider>,
    val callBeepPlayerProvider: a_2<SoundPlayer>,
    val btvAudioFocusInteractorProvider: Provider<FocusProvider>,
    nuguCallAuthInfoSource: a_2<*>,
    val focusInteractorProvider: a_2<AudioFocusInteractorFactory>,
    val bluetoothFocusChangeHandlerProvider: a_2<ScreenSource>,
    val nuguBtvAgentProvider: a_2<NuguBtvAgent>,
    val deviceFeatureProvider: a_2<DeviceFeatureDelegate>,
    val extensionClientProvider: a_2<ExtensionContract.ExtensionApi>,
    val delegationClientProvider: a_2<ResultCallbacks>,
    val alarmExecutorProvider: a_2<Executor>,
    val alertDelegateProvider: a_2<AlertManager>,
    val callDelegateProvider: a_2<CallService>,
    val locationProvider: a_2<LocationSource>,
    val btvContextStateProvider: a_2<BtvContextStateProvider>,
    val nuguCallAgentProvider: a_2<out CallAgentFactory?>
) : a_2<Any> {
    /** The call sign-in info for the builder: the component hands the microphone controller here, which is none. */
    val nuguCallAuthInfoProvider: a_2<NuguCallAuthInfo?> = a_2 { nuguCallAuthInfoSource.get() as? NuguCallAuthInfo }

    /**
     * Every provider is resolved before the builder is touched, in constructor order. A provider
     * that throws aborts the build before any client exists.
     */
    override fun get(): Any {
        val context = contextProvider.get()
        val stbType = stbTypeProvider.get()
        val authDelegate = authDelegateProvider.get()
        val nuguAudioManager = nuguAudioManagerProvider.get()
        val preferenceManager = preferenceManagerProvider.get()
        val nuguSdkEnvs = nuguSDKEnvironmentProvider.get()
        val deviceControlManager = deviceControlManagerProvider.get()
        val audioProvider = this.audioProvider.get()
        val soundProvider = this.soundProvider.get()
        val playerFactory = playerFactoryProvider.get()
        val callBeepPlayer = callBeepPlayerProvider.get()
        val btvAudioFocusInteractorFactory = btvAudioFocusInteractorProvider.get()
        // Yields null when the source returns anything other than a NuguCallAuthInfo, because the
        // wrapper uses a safe cast; the builder then receives null.
        val nuguCallAuthInfo = nuguCallAuthInfoProvider.get()
        val focusInteractor = focusInteractorProvider.get()
        val bluetoothFocusChangeHandler = bluetoothFocusChangeHandlerProvider.get()
        val nuguBtvAgent = nuguBtvAgentProvider.get()
        val deviceFeatureController = deviceFeatureProvider.get()
        val extensionClient = extensionClientProvider.get()
        val delegationClient = delegationClientProvider.get()
        val alarmExecutor = alarmExecutorProvider.get()
        val alertDelegate = alertDelegateProvider.get()
        val callDelegate = callDelegateProvider.get()
        // These locals shadow the fields of the same names. The contextProvider local holds the
        // BtvContextStateProvider, not a Context provider.
        val locationProvider = this.locationProvider.get()
        val contextProvider = btvContextStateProvider.get()
        val nuguCallAgent = nuguCallAgentProvider.get()

        // Inside apply the receiver is the builder, so this.x names a builder property. Bare names
        // on the right-hand side resolve to the locals above, because locals take precedence over
        // the builder's members.
        val config = NuguClient.Builder(context, authDelegate, audioProvider).apply {
            this.soundProvider = soundProvider
            isSpeechEnabled = true
            this.nuguCallAuthInfo = nuguCallAuthInfo
            this.delegationClient = delegationClient
            this.extensionClient = extensionClient
            this.audioFocusInteractorFactory = focusInteractor
            this.locationProvider = locationProvider
            isRecognitionEnabled = true
            isEpdEnabled = true
            isWakeupEnabled = true
            wakeupListener = null
            // Passes null unless the device type has a Bluetooth speaker.
            this.bluetoothFocusChangeHandler =
                bluetoothFocusChangeHandler.takeIf { DeviceType.hasBluetoothSpeaker(stbType) }
            this.playerFactory = playerFactory
            preferenceValue = preferenceManager
            epdModel = EpdModel(
                "skt_epd_model.raw",
                context.assets
            )

            val dnsLookup = DnsLookup.resolver
            val transportVersionGroup =
                TransportVersionGroup.findByDeviceType(stbType)

            // Because this when is used as a value, Kotlin requires it to cover every
            // TransportVersionGroup case. A new group needs its own branch here that builds its
            // own ServerInfoFactory.
            val serverInfoFactory: ServerInfoFactory = when (transportVersionGroup) {
                TransportVersionGroup.GRPC_V2 -> {
                    // Release mode STG picks the staging host and any other mode picks the
                    // production host. The same test is repeated for the gateway below.
                    val registryUrl =
                        if (nuguSdkEnvs.releaseManager
                                .logReleaseTarget() == NuguReleaseManager.ReleaseMode.STG
                        ) "stg-reg-http.service.example" else "reg-http.service.example"
                    // only the first half of each host is logged
                    Timber.d(
                        "Registry Url : " + registryUrl.subSequence(
                            0,
                            registryUrl.length / 2
                        ) + "..."
                    )
                    // The host name goes in unresolved, and the factory below also receives
                    // dnsLookup.
                    val registryAddress = Address(registryUrl, 443)
                    val deviceGatewayUrl =
                        if (nuguSdkEnvs.releaseManager
                                .logReleaseTarget() == NuguReleaseManager.ReleaseMode.STG
                        ) "stg-gw-grpc.service.example" else "gw-grpc-server.service.example"
                    // Integer division floors the cut. The 27-character staging host keeps 13
                    // characters and logs "stg-gw-grpc.s...", while the 30-character production
                    // host logs "gw-grpc-server....".
                    Timber.d(
                        "DeviceGatewayServer Url : " + deviceGatewayUrl.subSequence(
                            0,
                            deviceGatewayUrl.length / 2
                        ) + "..."
                    )
                    val deviceGatewayAddress = Address(deviceGatewayUrl, 443)
                    ServerInfoFactory(
                        ServerInfo(
                            registryAddress,
                            deviceGatewayAddress
                        ), dnsLookup, 12
                    )
                }
            }

            this.serverInfoFactory = serverInfoFactory

            speakerFactory = SpeakerFactory(
                stbType,
                nuguAudioManager,
                deviceControlManager,
                callBeepPlayer
            )
            this.btvAudioFocusInteractorFactory = btvAudioFocusInteractorFactory
            isDuxEnabled = false
            // Agents are registered under fixed names, except the call agent, which uses the
            // namespace its own object reports.
            addAgent(
                "NuguBtv",
                MessageRouterFactory(nuguBtvAgent, contextProvider)
            )
            addAgent("DeviceFeature",
                PlaybackFactory(context, deviceFeatureController))
            addAgent("Routine",
                RoutineFactory()
            )
            debugFlags = DebugFlags
            // The call agent is added only when the device type uses calls and the provider
            // returned a non-null agent. The null check also smart-casts nuguCallAgent for the
            // namespace access below.
            if (DeviceType.useNuguCall(stbType) && nuguCallAgent != null) {
                addAgent(
                    nuguCallAgent.namespace,
                    NuguCallAgentFactory2(
                        nuguCallAgent,
                        callDelegate
                    )
                )
            }
            addAgent("Alerts",
                NuguAlertAgentFactory(alertDelegate, alarmExecutor))
        }
        // The configured builder is turned into a client at once, and the caller receives that
        // client only inside a NoOpDirectiveHandler, typed as Any.
        return NoOpDirectiveHandler(NuguClient(config))
    }
}
