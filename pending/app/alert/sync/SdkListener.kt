package app.alert.sync

/** The system-agent information observer that the SDK model starts (ObtaRoCoordinator). */
interface SdkListener {
    fun observeSystemInfo()

    /** Starts observing; the service calls this once the SDK model is up. */
    fun start() = observeSystemInfo()
}
