package app.dispatch

/** The recognition-result observer that the SDK model starts (AsrCoordinator). */
interface SdkVersion {
    fun observeAsrResults()

    /** Starts observing; the service calls this once the SDK model is up. */
    fun start() = observeAsrResults()
}
