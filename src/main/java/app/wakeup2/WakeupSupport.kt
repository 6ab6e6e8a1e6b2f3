package app.wakeup2

import app.util4.LoggerProxy
import java.util.concurrent.CopyOnWriteArraySet

/**
 * What the wake-word engine wrappers share: the engines initialised and not yet released, and the
 * SDK-style log sink they write to.
 */
internal object WakeupSupport {
    val engines: MutableSet<TycheEngineWrapper> = CopyOnWriteArraySet()

    fun log(tag: String, message: String) {
        LoggerProxy.delegate?.debug(tag, message, null)
    }
}
