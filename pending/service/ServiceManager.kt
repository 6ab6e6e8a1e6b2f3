package service

/** Holds a service's current [value] and the [observer] it is published to. */
abstract class ServiceManager {
    abstract val observer: Observer
    abstract val value: Any?

    fun interface Observer {
        fun update(value: Any?)
    }
}
