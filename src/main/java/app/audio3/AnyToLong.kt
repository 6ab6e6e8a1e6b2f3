package app.audio3

/**
 * A function that takes a `Any?` and returns an `Long?`. The function does not throw exceptions;
 * instead it returns `null` for values that are not a `Long`.
 */
internal object AnyToLong : Function1<Any?, Long?> {
    /**
     * A boxed Int or other number gives null; there is no widening to Long.
     */
    override fun invoke(value: Any?): Long? = value as? Long
}
