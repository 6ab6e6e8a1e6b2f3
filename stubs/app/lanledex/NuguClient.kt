// Stand-in for the assistant SDK's client (app.lanledex.NuguClient, also named client.NuguClient and, shrunk,
// af.a_2; the SDK is not served by any registry): the connection to the device gateway, the directive
// sequencer, the context manager and the agents, built once from its Builder on the app's SDK container.
package app.lanledex

import android.content.Context
import app.agent.Agent
import app.alert.sync3.AuthManager
import app.agent.DefaultAsrAgent
import app.asr.CancelRecognizeHandler
import app.speech.AssetStartStrategy
import app.container.Container
import app.container.SdkContainer
import app.container.SdkServices
import app.device.directiveProcessor
import app.factory.ComponentFactory
import app.server.ServerInfoFactory
import app.state.PlayContextHolder
import app.agent.DefaultTtsAgent
import app.asr.AsrAgent
import app.callback.ChipsModel
import app.dialog.ConnectionManager
import dialog.ActiveCall
import nb.DefaultSystemCapabilityAgent
import app.transport.Address
import audio3.AudioProvider
import com.skt.nugu.sdk.core.interfaces.message.MessageSender
import dialog.DialogAttributeStorage
import directive.DirectiveSequencer
import delegation.DelegationAgent
import directive.TextAgent
import display.update.DisplayAgent
import display.update.DisplayUpdateHandler
import nudge.NudgeAgent
import nudge.NudgeHandler
import grpc.GrpcTransport
import ud.ContextManager
import app.util4.LoggerProxy
import ce.AuthDelegate
import re.TransportFactory
import se.TransportHub

/**
 * Built on the SDK container ([core]): directives from the gateway come through its message router and
 * directive router to the [sequencer], which hands each to the agent registered for it; the agents'
 * events go out through the [messageSender] with the context of its context manager. [connect] opens
 * the connection.
 */
class NuguClient(builder: Builder) : Container {
    /** The SDK core: focus channels, directive routing, transport, context, and the builder's agents by namespace. */
    val core = SdkContainer(SdkContainer.Builder(
        AuthDelegate { builder.authDelegate?.getAuthorization() },
        TransportFactory { _, observer -> GrpcTransport(gatewayAddress(builder.serverInfoFactory), observer) }
    ).apply {
        config = LoggerProxy.delegate
        builder.factories.forEach { (namespace, factory) -> registerFactory(namespace, factory) }
    })
    private val services = core.container as SdkServices
    private val hub = core.transportHub as TransportHub
    val sequencer: DirectiveSequencer = core.directiveQueue
    val contextManager: ContextManager = services.contextManager
    val dialogAttributeStorage: DialogAttributeStorage = services.dialogAttributeStorage

    /** The play stack, reported in every context (in place of the container's channel stacks, which nothing fills). */
    val playStackManager = services.playSynchronizer().also { contextManager.handleContext(it.getContext(), it) }

    /** The connection to the gateway, which also sends the events: the transport of the container's message router. */
    val h: GrpcTransport = hub.transport()

    val messageSender: MessageSender get() = h

    val textAgent = TextAgent(h, contextManager, dialogAttributeStorage).also { sequencer.addListener(it) }

    /** The speech agent: TTS.Speak played on the speak player of the builder's player factory, from the attachment store. */
    val ttsAgent = DefaultTtsAgent(h, services.focusManager, builder.playerFactory?.primaryChannel, services.directiveProcessor())
        .also { sequencer.addDirectiveHandler(it) }

    val asrAgent: AsrAgent? = DefaultAsrAgent(h, contextManager, builder.epdModel?.let { AssetStartStrategy(it.assets, it.fileName) }, builder.audioProvider)
        .also { sequencer.addDirectiveHandler(it); sequencer.addDirectiveHandler(CancelRecognizeHandler(it)) }

    /** The recognition agent, as the client manager's registration asks for it. */
    fun asrAgent(): AsrAgent? = asrAgent

    /** The display agent, under the name the client manager clears its renderer by. */
    val speechRecognizer: DisplayAgent? get() = displayUpdateManager

    /** The recognition agent, under the name the speech recognizer's provider asks for it by. */
    fun observeNetworkState(): AsrAgent? = asrAgent

    val chipsModel = ChipsModel().also { sequencer.addDirectiveHandler(it) }

    /** The dialog state the screen shows, from recognition and speech, with the dialog's chips. */
    val connectionManager = ConnectionManager().also {
        it.chipsModel = chipsModel
        asrAgent?.addListener(it)
        ttsAgent.addIntegratedTtsPlaybackListener(it)
        it.speechOutput = ttsAgent
        textAgent.addDeviceGateway(it)
        sequencer.addListener(it as ie.g_2.a_2)
        sequencer.addCapabilityListener(it)
    }

    val systemAgent = DefaultSystemCapabilityAgent().also { sequencer.addDirectiveHandler(it) }

    /** The nudge of the last answer, which the app's Nudge.Append handler hands it. */
    val nudgeAgent = NudgeAgent().also {
        sequencer.addCapabilityListener(it)
        sequencer.addDirectiveHandler(NudgeHandler(it))
        contextManager.handleContext(it.getContext(), it)
    }

    /** The templates the app shows (Display), with Display.Update applied through it. */
    val displayUpdateManager: DisplayAgent? = DisplayAgent().also {
        sequencer.addDirectiveHandler(it)
        sequencer.addDirectiveHandler(DisplayUpdateHandler(it))
        connectionManager.display = it
    }

    /** The extension agent: Extension.Action to the builder's extension client. */
    val extensionAgent = jc.ExtensionAgent(builder.extensionClient).also { sequencer.addDirectiveHandler(it) }

    /** The delegation agent, which hands Delegation.Delegate to the builder's delegation client. */
    val delegationAgent = DelegationAgent(h, builder.delegationClient).also { sequencer.addDirectiveHandler(it) }

    /** The speaker agent: Speaker.SetVolume/SetMute on the builder's speakers; null without a speaker factory. */
    val speakerAgent: app.speaker.SpeakerAgent? = builder.speakerFactory?.let { app.speaker.SpeakerAgent(h, it) }
        ?.also { sequencer.addDirectiveHandler(it) }

    /** The sound agent: Sound.Beep plays the builder's sound on the beep player of its player factory. */
    val soundAgent = app.playback.DefaultSoundAgent(h, services.focusManager, builder.soundProvider, builder.playerFactory?.compositeChannel)
        .also { sequencer.addDirectiveHandler(it.directiveHandler) }

    /** The Bluetooth agent: discoverable mode and AVRCP commands to the host the app registers; its stream holds Media. */
    val bluetoothAgent = com.skt.nugu.sdk.agent.bluetooth.DefaultBluetoothAgent(h, services.focusManager, "Media",
        builder.bluetoothFocusChangeHandler, builder.audioFocusInteractorFactory)
        .also { sequencer.addDirectiveHandler(it) }

    /** The audio player agent the builder added, or null. */
    val audioPlayerAgent: nb.AudioPlayerAgent? get() = agents["AudioPlayer"] as? nb.AudioPlayerAgent

    /** The speech output, which also speaks text on request. */
    val activeCall: ActiveCall? get() = ttsAgent

    /** The SDK's parts as the client manager reaches them. */
    val sdkContainer = Sdk()

    /** The SDK's parts, under the shorter name. */
    val sdk: Sdk get() = sdkContainer

    inner class Sdk {
        val container = this
        val directiveProcessor: ie.g_2 get() = sequencer
        val directiveGroupProcessor: ie.c get() = sequencer
        val messageSender: MessageSender get() = h
        val systemAgent: DefaultSystemCapabilityAgent get() = this@NuguClient.systemAgent
        val transportHub: GrpcTransport get() = h

        /** The connection, whose status listeners hear it change. */
        val networkManager: GrpcTransport get() = h

        fun messageSender(): MessageSender = h

        fun directiveSequencer(): DirectiveSequencer = sequencer

        fun directiveProcessor(): ie.g_2 = sequencer
    }

    override fun directiveSequencer(): DirectiveSequencer = sequencer

    override fun messageSender(): MessageSender = h

    override fun contextManager(): ContextManager = contextManager

    override fun playSynchronizer(): PlayContextHolder = playStackManager

    /**
     * The agents the builder added, by namespace, each made once by the SDK container from its parts, and
     * the SDK's own audio player agent under "AudioPlayer" unless the builder added one, which plays the AudioPlayer
     * directives on the focus manager's Media channel with the builder's player factory.
     */
    private val agents: Map<String, Agent> = core.namespaceFactories
        .let { if ("AudioPlayer" in it) it else it + ("AudioPlayer" to nb.DefaultAudioPlayerAgent(h, services.focusManager, builder.playerFactory)
            .also { agent -> sequencer.addDirectiveHandler(agent.directiveHandler) }) }

    init {
        // The box's focus interactor takes the focus requests of this client's focus manager, the
        // one its agents open their channels on.
        (builder.btvAudioFocusInteractorFactory as? app.focus.FocusProvider)?.acquire(services.focusManager, services)
        // The agents read the attachments (an alert's assets, speech) from the container's attachment store
        // (its message observer feeds it); the speech agent hears of each attachment after the store took it.
        hub.addListener(ttsAgent)
        // The SDK opens its connection once built: the init's end releases the client (the listening loop)
        // only when it is connected, and the app opens it again itself only to reconnect.
        connect()
    }

    /** The components the platform reaches by their shrunk names: agents by namespace, the context manager. */
    val g = Components()

    inner class Components {
        /** The agent registered for [namespace], or null. */
        fun a(namespace: String): Any? = agents[namespace] ?: delegationAgent.takeIf { namespace == DelegationAgent.NAMESPACE }
            ?: bluetoothAgent.takeIf { namespace == com.skt.nugu.sdk.agent.bluetooth.DefaultBluetoothAgent.NAMESPACE }

        val f: sb.b_2 get() = contextManager
    }

    /** Opens the connection to the gateway. */
    fun connect() = core.transportHub.connect()

    fun shutdown() = core.transportHub.disconnect()

    /** The context manager. */
    fun b(): sb.b_2 = contextManager

    /** The speech agent. */
    fun e(): cd.a_2 = ttsAgent

    /** The text agent. */
    fun d(): bd.m_2 = textAgent

    /** Sends a text request through the text agent; returns its dialog request id. */
    fun f(
        text: String,
        playServiceId: String?,
        token: String?,
        source: String?,
        includeDialogAttribute: Boolean,
        listener: bd.m_2.e_2?
    ): String = textAgent.requestTextInput(text, includeDialogAttribute, token, source, playServiceId, null, listener)

    /** What the client is built from: the servers' addresses and the agents by namespace. */
    class Builder(val context: Context, val authDelegate: AuthManager? = null, val audioProvider: AudioProvider? = null) {
        var serverInfoFactory: ServerInfoFactory? = null

        /** Takes the Delegation.Delegate directives for the delegator apps. */
        var delegationClient: delegation.ResultCallbacks? = null

        /** The sounds (beeps) the client plays, by their uri. */
        var soundProvider: app.playback.UriResolver? = null

        /** Whether the client speaks (TTS), recognizes speech, detects the end of speech, listens for the wake word. */
        var isSpeechEnabled = true
        var isRecognitionEnabled = true
        var isEpdEnabled = true
        var isWakeupEnabled = true

        /** Hears the wake word; null when the app follows it through its own detector. */
        var wakeupListener: app.speech2.SpeechDetector.DetectorStateListener? = null

        /** What the call agent signs in with. */
        var nuguCallAuthInfo: app.callauth.NuguCallAuthInfo? = null

        /** Runs the Extension.Action directives. */
        var extensionClient: app.contract.ExtensionContract.ExtensionApi? = null

        /** The Bluetooth streaming state, under the name the builder's callers give it. */
        var audioFocusInteractorFactory: app.bluetooth3.AudioFocusInteractorFactory? = null

        /** The device's location, for the context. */
        var locationProvider: app.location.LocationSource? = null

        /** Told when the Bluetooth player's focus changes; null on boxes without a Bluetooth speaker. */
        var bluetoothFocusChangeHandler: agent.PlaybackControllerAgent.Callback? = null

        /** Makes the players of speech and media. */
        var playerFactory: app.net.ChannelProvider? = null

        /** The app's preferences the client reads. */
        var preferenceValue: app.prefs.PreferenceManager? = null

        /** The end-point detector's model. */
        var epdModel: audio.speex.EpdModel? = null

        /** Makes the speakers whose volume the client sets. */
        var speakerFactory: app.speaker.SpeakerProvider? = null

        /** The box's audio focus interactor, which takes the client's focus requests. */
        var btvAudioFocusInteractorFactory: app.audio2.BtvAudioFocusInteractor? = null

        /** Whether the result screens (DUX) are shown by the client itself. */
        var isDuxEnabled = false

        /** The debug switches the client logs by. */
        var debugFlags: app.logging3.DebugFlags? = null
        internal val factories = LinkedHashMap<String, ComponentFactory>()

        /** Adds the agent [factory] makes under [namespace]; a later one for the same namespace replaces it. */
        fun addAgent(namespace: String, factory: ComponentFactory): Builder {
            factories[namespace] = factory
            return this
        }
    }

    companion object {
        /** The setting that points the gateway address at this machine (`host:port`). */
        const val GATEWAY_SETTING = ServerInfoFactory.GATEWAY_SETTING

        /** The gateway the builder's server information names, or the one the setting names. */
        fun gatewayAddress(factory: ServerInfoFactory?): Address {
            factory?.let { return it.serverInfo().secondary }
            val setting = System.getProperty(GATEWAY_SETTING)
            if (setting.isNullOrBlank()) throw IllegalStateException("no gateway address: set $GATEWAY_SETTING")
            return Address(setting.substringBeforeLast(':'), setting.substringAfterLast(':').toInt())
        }
    }
}
