package app.container

import app.state.PlayContextHolder
import com.skt.nugu.sdk.core.interfaces.message.MessageSender
import dialog.DialogAttributeStorage
import directive.DirectiveSequencer
import focus.FocusInteractor
import app.channel.ChannelManager
import session.SessionManager
import td.ErrorTracker
import ud.ContextManager
import ue.StateRegistry
import wd.DirectiveObserver
import wd.DirectiveRouter
import xd.TokenStore

/**
 * The SDK container's parts as its agent factories receive them: the directive queue behind
 * [directiveRouter], the gateway connection of [sdk] as the message sender, the context manager and a
 * play stack registered with it, and the focus, session, dialog and attachment parts.
 */
class SdkServices(
    val messageObserver: DirectiveObserver,
    val sdk: SdkContainer,
    val focusInteractor: FocusInteractor,
    val focusManager: ChannelManager,
    val attachmentManager: ErrorTracker,
    val contextManager: ContextManager,
    val stateRegistry: StateRegistry,
    val directiveRouter: DirectiveRouter,
    val dialogAttributeStorage: DialogAttributeStorage,
    val sessionManager: SessionManager,
    val tokenStore: TokenStore
) : AlertPlayer {
    private val playStack = PlayContextHolder().also { contextManager.handleContext(it.getContext(), it) }

    override fun directiveSequencer(): DirectiveSequencer = directiveRouter.queue

    override fun messageSender(): MessageSender = sdk.transportHub

    override fun contextManager(): ContextManager = contextManager

    override fun playSynchronizer(): PlayContextHolder = playStack

    /** What the client session sends its events through. */
    fun provideStateSource(): MessageSender = sdk.transportHub
}
