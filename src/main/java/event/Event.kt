package event

/** One event told to the listeners of an event bus, under its [name] with its [payload]. */
open class Event(val name: String, val payload: Any? = null)
