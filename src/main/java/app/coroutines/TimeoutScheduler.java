/*
 * Schedules a Runnable after a delay and returns a DisposeHandle that cancels it.
 */
package app.coroutines;

import kotlin.coroutines.CoroutineContext;

public interface TimeoutScheduler {
    DisposeHandle schedule(long time, Runnable runnable, CoroutineContext coroutineContext);

    final class Defaults {
        public static DisposeHandle schedule(long time, Runnable runnable, CoroutineContext coroutineContext) {
            // Runs on the shared default Delay of kotlinx.coroutines and adapts its
            // DisposableHandle into a DisposeHandle by method reference.
            return TimeoutSchedulers.DEFAULT.invokeOnTimeout(time, runnable, coroutineContext)::dispose;
        }
    }
}
