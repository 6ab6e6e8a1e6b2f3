package logupload

import java.util.concurrent.Callable

/**
 * A log-store step run on the uploader's threads; unlike a plain [Callable] it throws no checked
 * exception, so the uploader's runnables can call it directly. Every step yields a list of rows, and the
 * bound keeps that type for the raw-typed Java runnables.
 */
fun interface StoreCall<T : List<*>> : Callable<T> {
    override fun call(): T
}
