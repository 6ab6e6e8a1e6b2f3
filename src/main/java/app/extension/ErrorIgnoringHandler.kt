/*
 * Error callback that drops every Throwable it is given.
 */
package app.extension

internal object ErrorIgnoringHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // do nothing
    }
}
