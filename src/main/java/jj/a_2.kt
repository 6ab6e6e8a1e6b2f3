package jj

import timber.log.Timber

/**
 * The shrunk build's name for Timber: its static calls under their short names
 * ([a] d, [b]/[c]/[d] e, [f]/[q] w, [i] i, [e] tag, [d] with a tree plant), and [d] its Forest.
 * Inline, so that a tree that tags lines by their caller still sees the caller.
 */
@Suppress("NOTHING_TO_INLINE")
object a_2 {
    @JvmStatic inline fun a(message: String?, vararg args: Any?) = Timber.d(message, *args)
    @JvmStatic inline fun a(t: Throwable?, message: String?, vararg args: Any?) = Timber.d(t, message, *args)
    @JvmStatic inline fun a(t: Throwable?) = Timber.d(t)
    @JvmStatic inline fun b(message: String?, vararg args: Any?) = Timber.e(message, *args)
    @JvmStatic inline fun b(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)
    @JvmStatic inline fun b(t: Throwable?) = Timber.e(t)
    @JvmStatic inline fun c(message: String?, vararg args: Any?) = Timber.e(message, *args)
    @JvmStatic inline fun c(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)
    @JvmStatic inline fun c(t: Throwable?) = Timber.e(t)
    @JvmStatic inline fun f(message: String?, vararg args: Any?) = Timber.w(message, *args)
    @JvmStatic inline fun f(t: Throwable?, message: String?, vararg args: Any?) = Timber.w(t, message, *args)
    @JvmStatic inline fun f(t: Throwable?) = Timber.w(t)
    @JvmStatic inline fun i(message: String?, vararg args: Any?) = Timber.i(message, *args)
    @JvmStatic inline fun i(t: Throwable?, message: String?, vararg args: Any?) = Timber.i(t, message, *args)
    @JvmStatic inline fun i(t: Throwable?) = Timber.i(t)
    @JvmStatic inline fun q(message: String?, vararg args: Any?) = Timber.w(message, *args)
    @JvmStatic inline fun q(t: Throwable?, message: String?, vararg args: Any?) = Timber.w(t, message, *args)
    @JvmStatic inline fun q(t: Throwable?) = Timber.w(t)
    @JvmStatic inline fun d(message: String?, vararg args: Any?) = Timber.e(message, *args)
    @JvmStatic inline fun d(tree: Timber.Tree) = Timber.plant(tree)
    /** Timber.tag: tags the next line of every tree; like Timber, hands back the Forest. */
    @JvmStatic inline fun e(tag: String): d {
        Timber.tag(tag)
        return d
    }

    /** Timber's Forest under its short members: [a] d, [i] i, [q] w, [d]/[f]/[k] e. */
    @Suppress("NOTHING_TO_INLINE")
    object d {
        @JvmStatic inline fun a(message: String?, vararg args: Any?) = Timber.d(message, *args)
        @JvmStatic inline fun a(t: Throwable?, message: String?, vararg args: Any?) = Timber.d(t, message, *args)
        @JvmStatic inline fun a(t: Throwable?) = Timber.d(t)
        @JvmStatic inline fun i(message: String?, vararg args: Any?) = Timber.i(message, *args)
        @JvmStatic inline fun i(t: Throwable?, message: String?, vararg args: Any?) = Timber.i(t, message, *args)
        @JvmStatic inline fun i(t: Throwable?) = Timber.i(t)
        @JvmStatic inline fun q(message: String?, vararg args: Any?) = Timber.w(message, *args)
        @JvmStatic inline fun q(t: Throwable?, message: String?, vararg args: Any?) = Timber.w(t, message, *args)
        @JvmStatic inline fun q(t: Throwable?) = Timber.w(t)
        @JvmStatic inline fun d(message: String?, vararg args: Any?) = Timber.e(message, *args)
        @JvmStatic inline fun d(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)
        @JvmStatic inline fun d(t: Throwable?) = Timber.e(t)
        @JvmStatic inline fun f(message: String?, vararg args: Any?) = Timber.e(message, *args)
        @JvmStatic inline fun f(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)
        @JvmStatic inline fun f(t: Throwable?) = Timber.e(t)
        @JvmStatic inline fun k(message: String?, vararg args: Any?) = Timber.e(message, *args)
        @JvmStatic inline fun k(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)
        @JvmStatic inline fun k(t: Throwable?) = Timber.e(t)
    }
}
