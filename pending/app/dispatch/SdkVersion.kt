package app.dispatch

/** The SDK model's watcher of recognition results, started with the model (AsrCoordinator is it). */
interface SdkVersion {
    /** Handles recognition results until the model is cleared. */
    fun observeAsrResults()
}
