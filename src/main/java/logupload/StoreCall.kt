package logupload

import java.util.concurrent.Callable

/**
 * A log-store step run on the uploader's threads; unlike a plain [Callable] it throws no checked
 * exception, so the uploader's runnables can call it directly.
 */
fun interface StoreCall<T> : Callable<T> {
    override fun call(): T
}
