/*
 * Routes every log call to one of three sinks, chosen only by the parameter shape. Tag-first calls
 * go to the SDK sink in LoggerProxy.delegate, the tag-and-message transport calls go straight to
 * android's Log, and message-first or throwable calls go to Timber. TaggedLogger is the Timber
 * path with a fixed tag. The object also passes on the UiCompatibilityUtils model check and web UI
 * version, and turns IP address literals into bytes. It holds no state of its own beyond what
 * those two holders keep.
 */
package app.logging

import android.util.Log
import app.compat.UiCompatibilityUtils
import app.util4.LoggerProxy
import com.google.common.net.InetAddresses
import timber.log.Timber

/**
 * The app's log front, under the names its classes call it by. A call with a tag, a message and an
 * optional throwable goes to the SDK's log sink ([LoggerProxy.delegate]); a call with a message and format
 * arguments, or with a throwable first, goes to the planted Timber trees. The message calls are inline, so
 * that Timber tags them with the calling class as it does a direct call.
 */
object Logger {
    @JvmField val instance: Logger = this
    @JvmField val DEFAULT: Logger = this
    @JvmField val Default: Logger = this
    @JvmField val shared: Logger = this
    @JvmField val delegate: Logger = this
    @JvmField val main: Logger = this
    @JvmField val detail: Logger = this
    @JvmField val sink: Logger = this
    @JvmField val proxy: Logger = this
    @JvmField val log: Logger = this
    @JvmField val root: Logger = this
    @JvmField val tree: Logger = this
    @JvmField val global: Logger = this
    @JvmField val LogRoot: Logger = this
    @JvmField val logger: Logger = this
    /**
     * Unlike the aliases above, this is read through a getter, not a field.
     */
    val INSTANCE: Logger get() = this

    /**
     * Each call builds a new TaggedLogger and none is cached, so a class that logs often can keep
     * the one it gets.
     */
    fun withTag(tag: String): TaggedLogger = TaggedLogger(tag)
    fun forTag(tag: String): TaggedLogger = TaggedLogger(tag)
    fun tag(tag: String): TaggedLogger = TaggedLogger(tag)

    // Tag, message, throwable: the SDK's log sink
    fun d(tag: String, message: String, t: Throwable? = null) { LoggerProxy.delegate?.debug(tag, message, t) }
    /**
     * The delegate is read on every call: while it is null the call does nothing, and a sink set
     * later is used from then on. d, debug, log, trace and v all log at the sink's debug level, so
     * v and trace have no verbose level here.
     */
    fun debug(tag: String, message: String, t: Throwable? = null) { LoggerProxy.delegate?.debug(tag, message, t) }
    fun log(tag: String, message: String, t: Throwable? = null) { LoggerProxy.delegate?.debug(tag, message, t) }
    fun trace(tag: String, message: String, t: Throwable? = null) { LoggerProxy.delegate?.debug(tag, message, t) }
    fun v(tag: String, message: String, t: Throwable? = null) { LoggerProxy.delegate?.debug(tag, message, t) }
    /**
     * All three info names log at the sink's info level.
     */
    fun i(tag: String, message: String, t: Throwable? = null) { LoggerProxy.delegate?.info(tag, message, t) }
    fun info(tag: String, message: String, t: Throwable? = null) { LoggerProxy.delegate?.info(tag, message, t) }
    fun logInfo(tag: String, message: String, t: Throwable? = null) { LoggerProxy.delegate?.info(tag, message, t) }
    /**
     * All three warning names log at the sink's warn level.
     */
    fun w(tag: String, message: String, t: Throwable? = null) { LoggerProxy.delegate?.warn(tag, message, t) }
    fun warn(tag: String, message: String, t: Throwable? = null) { LoggerProxy.delegate?.warn(tag, message, t) }
    fun logWarning(tag: String, message: String, t: Throwable? = null) { LoggerProxy.delegate?.warn(tag, message, t) }
    /**
     * e and error log at the sink's error level.
     */
    fun e(tag: String, message: String, t: Throwable? = null) { LoggerProxy.delegate?.error(tag, message, t) }
    fun error(tag: String, message: String, t: Throwable? = null) { LoggerProxy.delegate?.error(tag, message, t) }

    // Tag and message for the event transport: android's log
    fun logDebug(tag: String, message: String) { Log.d(tag, message) }
    /**
     * String.format uses the default locale, and a format with more specifiers than arguments
     * throws. For example, logFormatted("Net", "%d of %d", 3, 5) logs "3 of 5". These calls reach
     * neither the SDK sink nor the Timber trees.
     */
    fun logFormatted(tag: String, format: String, vararg args: Any?) { Log.d(tag, String.format(format, *args)) }
    /**
     * The three-argument logError goes to android's Log, but the one-argument logError(t) below
     * goes to Timber; t may be null.
     */
    fun logError(tag: String, message: String, t: Throwable?) { Log.e(tag, message, t) }

    // Message and format arguments, or a throwable: Timber
    inline fun d(message: String?, vararg args: Any?) = Timber.d(message, *args)
    inline fun d(t: Throwable?, message: String?, vararg args: Any?) = Timber.d(t, message, *args)
    inline fun d(t: Throwable?) = Timber.d(t)
    inline fun debug(message: String?, vararg args: Any?) = Timber.d(message, *args)
    inline fun debug(t: Throwable?, message: String?, vararg args: Any?) = Timber.d(t, message, *args)
    inline fun log(message: String?, vararg args: Any?) = Timber.d(message, *args)
    inline fun i(message: String?, vararg args: Any?) = Timber.i(message, *args)
    inline fun i(t: Throwable?, message: String?, vararg args: Any?) = Timber.i(t, message, *args)
    inline fun info(message: String?, vararg args: Any?) = Timber.i(message, *args)
    /**
     * note is one more name for Timber's info level.
     */
    inline fun note(message: String?, vararg args: Any?) = Timber.i(message, *args)
    inline fun w(message: String?, vararg args: Any?) = Timber.w(message, *args)
    inline fun w(t: Throwable?, message: String?, vararg args: Any?) = Timber.w(t, message, *args)
    inline fun w(t: Throwable?) = Timber.w(t)
    inline fun warn(message: String?, vararg args: Any?) = Timber.w(message, *args)
    inline fun warn(t: Throwable?, message: String?, vararg args: Any?) = Timber.w(t, message, *args)
    inline fun e(message: String?, vararg args: Any?) = Timber.e(message, *args)
    inline fun e(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)
    inline fun e(t: Throwable?) = Timber.e(t)
    inline fun error(message: String?, vararg args: Any?) = Timber.e(message, *args)
    inline fun error(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)
    inline fun error(t: Throwable?) = Timber.e(t)
    /**
     * report, logError, logThrowable and logException all log only the throwable at Timber's error
     * level.
     */
    inline fun report(t: Throwable?) = Timber.e(t)
    inline fun logError(t: Throwable?) = Timber.e(t)
    inline fun logThrowable(t: Throwable?) = Timber.e(t)
    inline fun logException(t: Throwable?) = Timber.e(t)
    /**
     * With a message first, v, verbose and trace log at Timber's verbose level. trace(tag,
     * message) above goes to the SDK sink at debug level instead.
     */
    inline fun v(message: String?, vararg args: Any?) = Timber.v(message, *args)
    inline fun verbose(message: String?, vararg args: Any?) = Timber.v(message, *args)
    inline fun trace(message: String?, vararg args: Any?) = Timber.v(message, *args)

    // The box's web UI version and model check ([UiCompatibilityUtils]), which callers read here too
    var webUiVersion
        get() = UiCompatibilityUtils.webUiVersion
        set(value) { UiCompatibilityUtils.webUiVersion = value }
    /**
     * All four names return the same is520() check, so they always agree.
     */
    @JvmStatic fun isCallGuide(): Boolean = UiCompatibilityUtils.is520()
    @JvmStatic fun isModel520(): Boolean = UiCompatibilityUtils.is520()
    @JvmStatic fun isLargeDisplay(): Boolean = UiCompatibilityUtils.is520()
    @JvmStatic fun use520Theme(): Boolean = UiCompatibilityUtils.is520()

    /** The bytes of a literal IP address. */
    fun toBytes(address: String): ByteArray = InetAddresses.forString(address).address
    /**
     * Throwable-only forms at the other levels. debug and log use Timber's debug level, i, info
     * and note use info, warn uses warn, and v, verbose and trace use verbose.
     */
    inline fun debug(t: Throwable?) = Timber.d(t)
    inline fun log(t: Throwable?) = Timber.d(t)
    inline fun i(t: Throwable?) = Timber.i(t)
    inline fun info(t: Throwable?) = Timber.i(t)
    inline fun note(t: Throwable?) = Timber.i(t)
    inline fun warn(t: Throwable?) = Timber.w(t)
    inline fun v(t: Throwable?) = Timber.v(t)
    inline fun verbose(t: Throwable?) = Timber.v(t)
    inline fun trace(t: Throwable?) = Timber.v(t)
}

/** Message logging under a fixed tag, handed on to Timber's tagged trees. */
class TaggedLogger(val tag: String) {
    /**
     * Timber.tag sets a tag for the next log call on this thread only, so every method sets it
     * right before it logs. Without that, the call would fall back to the tree's own tag.
     */
    fun d(message: String?, vararg args: Any?) = Timber.tag(tag).d(message, *args)
    fun debug(message: String?, vararg args: Any?) = Timber.tag(tag).d(message, *args)
    fun i(message: String?, vararg args: Any?) = Timber.tag(tag).i(message, *args)
    fun info(message: String?, vararg args: Any?) = Timber.tag(tag).i(message, *args)
    fun w(message: String?, vararg args: Any?) = Timber.tag(tag).w(message, *args)
    fun warn(message: String?, vararg args: Any?) = Timber.tag(tag).w(message, *args)
    fun warn(t: Throwable?, message: String?, vararg args: Any?) = Timber.tag(tag).w(t, message, *args)
    fun e(message: String?, vararg args: Any?) = Timber.tag(tag).e(message, *args)
    fun e(t: Throwable?, message: String?, vararg args: Any?) = Timber.tag(tag).e(t, message, *args)
    fun error(message: String?, vararg args: Any?) = Timber.tag(tag).e(message, *args)
    fun error(t: Throwable?, message: String?, vararg args: Any?) = Timber.tag(tag).e(t, message, *args)
    /**
     * Logs only the throwable, under this tag, at error level.
     */
    fun error(t: Throwable?) = Timber.tag(tag).e(t)
}
