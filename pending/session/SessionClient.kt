package session

/**
 * A client of the SDK's session manager: while connected, [eventListener] hears the manager's
 * session events through its core's dispatcher.
 */
abstract class SessionClient {
    abstract val isConnected: Boolean
    var eventListener: EventListener? = null

    abstract fun getManager(): Manager

    fun interface EventListener {
        fun onEvent(event: Any)
    }

    interface Manager {
        val core: Core
    }

    interface Core {
        val dispatcher: Dispatcher?
    }

    interface Dispatcher {
        var listener: EventListener?
    }
}
