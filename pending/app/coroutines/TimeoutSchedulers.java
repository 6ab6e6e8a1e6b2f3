package app.coroutines;

import zh.e0_2;

public final class TimeoutSchedulers {
    /**
     * Shared default, read once from e0_2.m when the class loads.
     */
    public static final TimeoutScheduler DEFAULT = e0_2.m;
}
