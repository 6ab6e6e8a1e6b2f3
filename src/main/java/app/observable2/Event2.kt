package app.observable2

/** A value resolved when it is asked for. */
interface Event2 {
    fun get(): Any?
}
