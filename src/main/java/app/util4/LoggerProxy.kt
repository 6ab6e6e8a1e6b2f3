/*
 * Routes log calls at four levels to a process-wide delegate Logger held in the companion, and
 * does nothing while no delegate is set. The same class also acts as a Gson ObjectConstructor that
 * yields empty ArrayDeques.
 */
package app.util4

import java.util.ArrayDeque
import log.Logger
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor

/** Forwards every log call to [delegate] when one is set. */
class LoggerProxy() : Logger, ObjectConstructor<Any> {
    /**
     * A delegate failure is printed and then rethrown, so the caller still receives it. The other
     * three levels handle failures the same way.
     */
    override fun error(tag: String, message: String, t: Throwable?) {
        try {
            delegate?.error(tag, message, t)
        } catch (e: Throwable) {
            e.printStackTrace()
            throw e
        }
    }

    override fun debug(tag: String, message: String, t: Throwable?) {
        try {
            delegate?.debug(tag, message, t)
        } catch (e: Throwable) {
            e.printStackTrace()
            throw e
        }
    }

    override fun warn(tag: String, message: String, t: Throwable?) {
        try {
            delegate?.warn(tag, message, t)
        } catch (e: Throwable) {
            e.printStackTrace()
            throw e
        }
    }

    override fun info(tag: String, message: String, t: Throwable?) {
        try {
            delegate?.info(tag, message, t)
        } catch (e: Throwable) {
            e.printStackTrace()
            throw e
        }
    }

    /**
     * delegate and instance are static fields shared by every caller. Log calls made before
     * delegate is set are dropped.
     */
    companion object {
        @JvmField
        var delegate: Logger? = null

        @JvmField
        val instance = LoggerProxy()

        /** [delegate] under the name that SDK-side callers read. */
        val logger: Logger? get() = delegate
    }

    /**
     * Each call returns a new, empty deque.
     */
    override fun construct(): Any = ArrayDeque<Any?>()

    constructor(owner: ConstructorConstructor) : this()
}
