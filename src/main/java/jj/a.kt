package jj

/** The shrunk build's second name for Timber (see [a_2]): [d] its Forest, [b] e. */
@Suppress("NOTHING_TO_INLINE")
object a {
    @JvmField val d = a_2.d

    @JvmStatic inline fun b(message: String?, vararg args: Any?) = a_2.b(message, *args)
    @JvmStatic inline fun b(t: Throwable?, message: String?, vararg args: Any?) = a_2.b(t, message, *args)
    @JvmStatic inline fun b(t: Throwable?) = a_2.b(t)
}
