package results

/** Where a request's result is read from. */
fun interface ResultSource {
    fun value(): Any?
}
