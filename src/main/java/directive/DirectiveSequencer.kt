package directive

import app.namespace.NamespaceAndName
import app.util4.LoggerProxy
import com.skt.nugu.sdk.core.interfaces.message.Directive
import com.skt.nugu.sdk.core.interfaces.message.DirectiveMessage
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Hands the directives that come in from the gateway to the handlers the app registers, by
 * namespace and name. Each directive is pre-handled as it arrives and handled in arrival order
 * once no running directive of its dialog blocks it ([ActionResult]); the handler ends it through
 * its result, which lets the next ones run. A failed directive cancels the rest of its dialog.
 * Listeners hear each directive received, handled, failed or dropped, and each delivery as a group.
 */
class DirectiveSequencer(
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
) : ie.g_2, ie.c {
    private val handlers = ConcurrentHashMap<NamespaceAndName, ActionHandler>()
    private val policies = ConcurrentHashMap<NamespaceAndName, ActionResult>()
    private val listeners = CopyOnWriteArraySet<ie.g_2.a_2>()
    private val groupListeners = CopyOnWriteArraySet<ie.c.a_2>()

    // Touched only on the executor's thread.
    private val waiting = ArrayList<Entry>()
    private val running = ArrayList<Entry>()

    private inner class Entry(
        override val directive: Directive,
        val handler: ActionHandler,
        val policy: ActionResult
    ) : ActionHandler.DirectiveInfo, ActionHandler.Result {
        @Volatile
        var finished = false

        override val result: ActionHandler.Result get() = this

        override fun setCompleted() {
            executor.execute { finish(this, null) }
        }

        override fun setFailed(description: String) {
            executor.execute { finish(this, description) }
        }

        override fun toString(): String = "DirectiveInfo(directive=$directive)"
    }

    /**
     * Registers [handler] for every directive its configuration names; a later handler for the
     * same directive replaces the earlier one.
     */
    fun addDirectiveHandler(handler: ActionHandler): Boolean {
        val configuration = handler.getConfiguration()
        for ((key, policy) in configuration) {
            handlers[key]?.takeIf { it !== handler }?.let {
                LoggerProxy.delegate?.warn(TAG, "[addDirectiveHandler] $key: $it replaced by $handler", null)
            }
            handlers[key] = handler
            policies[key] = policy
        }
        return configuration.isNotEmpty()
    }

    fun removeDirectiveHandler(handler: ActionHandler) {
        for ((key, value) in handlers) {
            if (value === handler) {
                handlers.remove(key)
                policies.remove(key)
            }
        }
    }

    override fun addListener(listener: ie.g_2.a_2) {
        listeners.add(listener)
    }

    override fun removeListener(listener: ie.g_2.a_2) {
        listeners.remove(listener)
    }

    override fun addCapabilityListener(listener: ie.c.a_2) {
        groupListeners.add(listener)
    }

    /** A listener of each delivery as a group ([addCapabilityListener]). */
    fun addListener(listener: ie.c.a_2) = addCapabilityListener(listener)

    override fun removeCapabilityListener(listener: ie.c.a_2) {
        groupListeners.remove(listener)
    }

    /** The directives of one delivery from the gateway, in the order they came. */
    fun onDirectives(directives: List<DirectiveMessage>) {
        val group = directives.map { Directive(it) }
        executor.execute { groupListeners.forEach { it.t(group) } }
        for (directive in group) {
            executor.execute { receive(directive) }
        }
    }

    /** Drops every waiting directive of [dialogRequestId] and cancels its running ones. */
    fun cancelDialog(dialogRequestId: String) {
        executor.execute { cancel(dialogRequestId) }
    }

    private fun receive(directive: Directive) {
        listeners.forEach { it.c(directive) }
        val key = NamespaceAndName(directive.namespace, directive.name)
        val handler = handlers[key]
        if (handler == null) {
            LoggerProxy.delegate?.warn(TAG, "[receive] no handler for $key, dropped: ${directive.messageId}", null)
            listeners.forEach { it.q(directive) }
            return
        }
        val entry = Entry(directive, handler, policies[key] ?: ActionResult.DEFAULT)
        waiting.add(entry)
        try {
            handler.preHandleDirective(entry)
        } catch (e: Exception) {
            LoggerProxy.delegate?.error(TAG, "[receive] preHandleDirective failed: $key", e)
        }
        runReady()
    }

    /** Starts, in arrival order, each waiting directive that nothing running before it blocks. */
    private fun runReady() {
        val iterator = waiting.iterator()
        val heldBack = ArrayList<Entry>()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (entry.finished) {
                iterator.remove()
                continue
            }
            val dialogRequestId = entry.directive.dialogRequestId
            val blocked = running.any {
                it.directive.dialogRequestId == dialogRequestId && entry.policy.isBlockedBy(it.policy)
            } || heldBack.any {
                it.directive.dialogRequestId == dialogRequestId && entry.policy.isBlockedBy(it.policy)
            }
            if (blocked) {
                heldBack.add(entry)
                continue
            }
            iterator.remove()
            running.add(entry)
            try {
                entry.handler.handleDirective(entry)
            } catch (e: Exception) {
                LoggerProxy.delegate?.error(TAG, "[runReady] handleDirective failed: ${entry.directive}", e)
                finish(entry, e.message ?: "handleDirective failed")
                return
            }
        }
    }

    private fun finish(entry: Entry, failure: String?) {
        if (entry.finished) {
            return
        }
        entry.finished = true
        running.remove(entry)
        waiting.remove(entry)
        if (failure == null) {
            listeners.forEach { it.z(entry.directive) }
        } else {
            LoggerProxy.delegate?.warn(TAG, "[finish] failed: ${entry.directive.messageId}, $failure", null)
            listeners.forEach { it.B(entry.directive, failure) }
            cancel(entry.directive.dialogRequestId)
        }
        runReady()
    }

    private fun cancel(dialogRequestId: String) {
        val cancelled = (waiting + running).filter { it.directive.dialogRequestId == dialogRequestId }
        for (entry in cancelled) {
            entry.finished = true
            waiting.remove(entry)
            running.remove(entry)
            try {
                entry.handler.cancelDirective(entry)
            } catch (e: Exception) {
                LoggerProxy.delegate?.error(TAG, "[cancel] cancelDirective failed: ${entry.directive}", e)
            }
            listeners.forEach { it.q(entry.directive) }
        }
    }

    companion object {
        private const val TAG = "DirectiveSequencer"
    }
}
