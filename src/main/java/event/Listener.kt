package event

/** Hears the events of the bus it is registered with. */
fun interface Listener {
    fun onEvent(event: Event)
}
