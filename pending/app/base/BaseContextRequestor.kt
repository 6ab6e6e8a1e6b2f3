package app.base

import app.state.StateListener
import holder.ContextHolder
import logconfig.LogConfig

/**
 * Context callbacks are logged and then handed to dispatchContext. The many open on* hooks default
 * to no-ops, so subclasses override only what they use.
 */
abstract class BaseContextRequestor : StateListener, ContextHolder {
    /** The context that the context manager built, handed on as available. */
    override fun setToken(token: String) = onContextAvailable(token)

    /** A context built with an error, handed on as a failure. */
    override fun reportError(error: StateListener.StateError, errorDescription: String) =
        onContextFailure(error, errorDescription)

    override fun onContextAvailable(jsonContext: String) {
        val msg = "[onContextAvailable] $jsonContext"
        // If logging throws, the stack trace is printed and the throwable rethrown, so
        // dispatchContext is skipped for that call.
        try {
            LogConfig.writer?.log("IgnoreErrorContextRequestor", msg, null)
        } catch (e: Throwable) {
            e.printStackTrace()
            throw e
        }
        dispatchContext(jsonContext)
    }

    /**
     * Failure dispatches the same context string as success. The error value only reaches the log,
     * so dispatchContext cannot tell the two apart.
     */
    override fun onContextFailure(error: StateListener.StateError, jsonContext: String) {
        val msg = "[onContextFailure] $error, $jsonContext"
        // Same rule as the success path: a logging failure is rethrown and the context is not
        // dispatched.
        try {
            LogConfig.writer?.log("IgnoreErrorContextRequestor", msg, null)
        } catch (e: Throwable) {
            e.printStackTrace()
            throw e
        }
        dispatchContext(jsonContext)
    }

    abstract fun dispatchContext(jsonContext: String)

    /**
     * Progress and state hooks are optional and do nothing unless overridden. They keep the
     * abstract surface limited to what every subclass must provide.
     */
    open fun onElapsedChanged(j: Long) {}

    open fun onRemainingChanged(j: Long) {}

    open fun onRangeChanged(i: Int, j: Long, j2: Long) {}

    open fun onPositionChanged(i: Int) {}

    open fun onTimeChanged(j: Long) {}

    open fun onSeekChanged(j: Long) {}

    open fun onRangeUpdated(i: Int, j: Long, j2: Long) {}

    open fun onStateChanged(i: Int) {}

}
