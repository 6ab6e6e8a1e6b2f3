// Stand-in for the assistant SDK's dispatcher type (sd.Dispatcher; the SDK is not served by any registry).
package sd

/** Runs the client's work off the caller's thread, one task after another. */
interface Dispatcher {
    fun dispatch(task: Runnable)
}
