package app.coroutines;

import kotlin.coroutines.CoroutineContext;

import zh.e0_2;

public interface TimeoutScheduler {
    DisposeHandle schedule(long time, Runnable runnable, CoroutineContext coroutineContext);

    final class Defaults {
        /**
         * Forwards all three arguments unchanged to the shared TimeoutSchedulers.DEFAULT instance.
         */
        public static DisposeHandle schedule(long time, Runnable runnable, CoroutineContext coroutineContext) {
            return ((e0_2) TimeoutSchedulers.DEFAULT).schedule(time, runnable, coroutineContext);
        }
    }
}
