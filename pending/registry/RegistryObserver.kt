package registry

/** Hears the registry client's connection state. */
fun interface RegistryObserver {
    fun onStateChanged(state: State)

    enum class State {
        CONNECTING,
        CONNECTED,
        DISCONNECTED
    }
}
