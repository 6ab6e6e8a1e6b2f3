package app.coroutines;

import kotlinx.coroutines.DefaultExecutorKt;
import kotlinx.coroutines.Delay;

public final class TimeoutSchedulers {
    /**
     * Shared default delay of kotlinx.coroutines, read once when the class loads.
     */
    public static final Delay DEFAULT = DefaultExecutorKt.getDefaultDelay();
}
