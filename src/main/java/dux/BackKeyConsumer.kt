package dux

/**
 * A result screen that may keep the back key for itself.
 */
interface BackKeyConsumer {
    /** True when the back key is handled here and goes no further. */
    fun isBackKeyConsumed(): Boolean
}
