package app.coroutines;

import kotlin.coroutines.CoroutineContext;

import zh.a_2;

public class StartedCoroutine<T> extends a_2<T> {
    public StartedCoroutine(CoroutineContext coroutineContext, boolean active) {
        // Always passes true as the second super argument; only active is chosen by the caller.
        super(coroutineContext, true, active);
    }
}
