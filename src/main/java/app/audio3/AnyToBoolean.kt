package app.audio3

/**
 * A function that takes a `Any?` and returns an `Boolean?`. The function does not throw exceptions;
 * instead it returns `null` for values that are not a `Boolean`.
 */
internal object AnyToBoolean : Function1<Any?, Boolean?> {
    /**
     * Only a real Boolean passes; a string such as "true" yields null.
     */
    override fun invoke(value: Any?): Boolean? = value as? Boolean
}
