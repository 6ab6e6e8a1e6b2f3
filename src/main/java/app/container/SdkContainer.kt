/*
 * Builds and wires the SDK's core services from a Builder: focus channels with their priorities,
 * the directive routing chain, the message transport hub, the context manager, a shared service
 * provider, the client session and one agent per registered namespace. Construction order matters
 * because later pieces receive earlier ones, and the namespace factories are handed the provider
 * only after it has been stored in container. The loggers and SpeechAgent versions are written to
 * shared objects rather than kept on the instance. After wiring, each registered state provider is
 * asked for its state on the context manager's executor.
 */
package app.container

import app.util4.LoggerProxy
import app.form.LayoutSource
import app.state.ClientContextProvider
import app.state.ContextRequestHandler
import app.state.SpeechAgent
import app.state.StateHandler
import ce.AuthDelegate
import channel.priority.ChannelPriorities
import de.Agent
import focus.FocusInteractor
import focus.FocusManager
import java.util.HashMap
import jd.AgentFactory
import app.channel.ChannelManager
import kotlin.concurrent.withLock
import log.Logger
import nb.ClientSession
import re.TransportFactory
import se.MessageRouter
import se.TransportHub
import sd.DefaultDispatcher
import sd.Dispatcher
import session.SessionManager
import te.Channel
import te.ChannelStateHandler
import ud.ContextManager
import ue.StateRegistry
import wd.DirectiveGroupPreProcessor
import wd.DirectiveObserver
import wd.DirectiveQueue
import wd.DirectiveRouter
import app.auth.AuthCallback
import zd.Timeouts
import ae.CapabilityRegistry
import td.ErrorTracker
import xd.TokenStore
import dialog.DialogAttributeStorage
import fe.ClientStateStore

@Suppress("MemberVisibilityCanBePrivate")
class SdkContainer(
    builder: Builder
) {

    val timeouts: Timeouts = Timeouts()
    val directiveQueue: DirectiveQueue = DirectiveQueue()
    val audioChannel: Channel = Channel("Audio")
    val displayChannel: Channel = Channel("Display")
    val capabilityRegistry: CapabilityRegistry = CapabilityRegistry()
    /**
     * Filled once in the constructor, one agent per namespace registered on the Builder; read
     * through findNamespaceHandler.
     */
    val namespaceFactories: HashMap<String, Agent> = HashMap()
    val transportHub: ClientStateStore
    val dispatcher: Dispatcher
    val eventStore: ContextRequestHandler
    val container: AlertPlayer
    val clientSession: ClientSession

    init {
        // These assignments go to LoggerProxy and LayoutSource themselves, not to this instance,
        // and happen before any component below is built; a second container replaces them for
        // everyone.
        LoggerProxy.delegate = builder.config
        LayoutSource.logger = builder.logger

        // Destructuring takes the sixteen values by position, and each consecutive pair feeds one
        // channel's priority and priorityForCancel below, in the order Call, TTS, Alerts, Media,
        // UserASR, DMASR, Sound, ASRBeep.
        val (callAcquire, callRelease, ttsAcquire, ttsRelease, alertsAcquire, alertsRelease,
            mediaAcquire, mediaRelease, userASRAcquire, userASRRelease, dmASRAcquire, dmASRRelease,
            soundBeepAcquire, soundBeepRelease, asrBeepAcquire, asrBeepRelease) = builder.limits

        // Interaction is the only channel with fixed values (priority 10, priorityForCancel 10000)
        // instead of values from builder.limits.
        val channelManager = FocusManager(listOf(
            ChannelManager.ChannelConfiguration(name = "Interaction",
                priority = 10,
                priorityForCancel = 10000),
            ChannelManager.ChannelConfiguration(name = "Call",
                priority = callAcquire,
                priorityForCancel = callRelease),
            ChannelManager.ChannelConfiguration(name = "TTS",
                priority = ttsAcquire,
                priorityForCancel = ttsRelease),
            ChannelManager.ChannelConfiguration(name = "Alerts",
                priority = alertsAcquire,
                priorityForCancel = alertsRelease),
            ChannelManager.ChannelConfiguration(name = "Media",
                priority = mediaAcquire,
                priorityForCancel = mediaRelease),
            ChannelManager.ChannelConfiguration(name = "UserASR",
                priority = userASRAcquire,
                priorityForCancel = userASRRelease),
            ChannelManager.ChannelConfiguration(name = "DMASR",
                priority = dmASRAcquire,
                priorityForCancel = dmASRRelease),
            ChannelManager.ChannelConfiguration(name = "Sound",
                priority = soundBeepAcquire,
                priorityForCancel = soundBeepRelease),
            ChannelManager.ChannelConfiguration(name = "ASRBeep",
                priority = asrBeepAcquire,
                priorityForCancel = asrBeepRelease)
        ), "Audio")

        val channelInteractor = FocusInteractor(channelManager, "Interaction")

        SpeechAgent.version = builder.sdkVersion
        SpeechAgent.platformVersion = builder.clientVersion

        // The same group pre-processor instance is added to the router and registered as a
        // timeouts listener, so it receives both kinds of callbacks.
        val directiveRouter = DirectiveRouter(directiveQueue).also {
            it.bindTimeouts(timeouts)
            val groupPreProcessor = DirectiveGroupPreProcessor()
            it.addPreProcessor(groupPreProcessor)
            timeouts.addListener(groupPreProcessor)
        }
        val errorTracker = ErrorTracker()
        val observer = DirectiveObserver(directiveRouter, errorTracker)
        val messageRouter = MessageRouter(
            builder.transportFactory,
            builder.authDelegate
        )
        // Two-way hookup: the hub listens to the message router, and the directive observer
        // listens to the hub.
        val hub = TransportHub(messageRouter)
            .also { messageRouter.addListener(it) }
            .also { it.addListener(observer) }
        transportHub = hub
        dispatcher = DefaultDispatcher()
        eventStore = ContextManager()

        // The provider is given this container while the constructor is still running;
        // clientSession is not yet assigned and namespaceFactories is still empty at this point.
        val provider = SdkServices(observer, this,
            channelInteractor, channelManager, errorTracker, eventStore as ContextManager,
            StateRegistry(), directiveRouter, DialogAttributeStorage(),
            SessionManager(), TokenStore()
        )
        container = provider

        val stateSource = provider.provideStateSource()
        clientSession = ClientSession(stateSource,
            transportHub, eventStore as StateHandler, directiveQueue, builder.listener
        )

        // Each factory is called with the provider, so this loop must follow the container
        // assignment; a namespace registered twice on the Builder already holds only its last
        // factory.
        for ((key, value) in builder.factories) {
            namespaceFactories[key] = value.create(container)
        }

        // The handler object is not kept; whatever it does must happen during its construction.
        ChannelStateHandler(eventStore as StateHandler, audioChannel, displayChannel)
        val speechAgentBinding = SpeechAgentBinding(builder)
        (eventStore as ContextManager).register(speechAgentBinding.contextSource, speechAgentBinding)

        // Hand every registered state provider to the context executor while holding the lock.
        val contextManager = eventStore as ContextManager
        // Submission happens under the context manager's lock so the provider map is walked while
        // held; the provideState calls themselves run later on the executor thread.
        contextManager.lock.withLock {
            for (entry in contextManager.stateProviders.entries) {
                contextManager.executor.submit(Runnable {
                    entry.value.provideState(contextManager, entry.key)
                })
            }
        }
    }

    /**
     * Returns null for any namespace no factory was registered under.
     */
    fun findNamespaceHandler(namespace: String): Agent? = namespaceFactories[namespace]

    /**
     * Only the auth delegate and transport factory are required; every other setting has a default
     * and is set directly on the internal properties.
     */
    data class Builder(internal val authDelegate: AuthDelegate, internal val transportFactory: TransportFactory) {
        internal var config: Logger? = null
        internal var logger: Logger? = null
        internal var listener: AuthCallback? = null
        internal var sdkVersion: String = "1.0"
        internal var clientVersion: String = "1.0"
        internal var platform: ClientContextProvider.Platform = ClientContextProvider.Platform.ANDROID
        internal val factories: HashMap<String, AgentFactory<*>> = HashMap()
        internal var limits: ChannelPriorities = ChannelPriorities()

        /**
         * Replaces any factory already registered for the same namespace and returns the builder
         * so calls can be chained.
         */
        fun registerFactory(namespace: String, factory: AgentFactory<*>): Builder {
            factories[namespace] = factory
            return this
        }
    }
}
