package app.session

import app.auth.ServiceEventListener
import java.util.concurrent.ExecutorService

/**
 * The client's session with the service: its own [executor], and the [serviceListeners] told when
 * the session ends.
 */
abstract class ClientSession {
    abstract val executor: ExecutorService
    val serviceListeners: MutableSet<ServiceEventListener> = java.util.concurrent.CopyOnWriteArraySet()

    /** The service listeners under the name the dispatchers use. */
    val listeners: MutableSet<ServiceEventListener> get() = serviceListeners

    /** Takes every System.Exception when set; without it only some codes reach the listeners. */
    var callback: app.auth.AuthCallback? = null

    /** Closes what the session holds before its executor stops. */
    abstract fun onShutdown()
}
