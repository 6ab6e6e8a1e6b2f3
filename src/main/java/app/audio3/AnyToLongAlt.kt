package app.audio3

/**
 * A function that takes a `Any?` and returns an `Long?`. The function does not throw exceptions;
 * instead it returns `null` for values that are not a `Long`.
 */
internal object AnyToLongAlt : Function1<Any?, Long?> {
    /**
     * Same as AnyToLong: an Int value yields null, not its Long equivalent.
     */
    override fun invoke(value: Any?): Long? = value as? Long
}
