/*
 * AbstractCoroutine with the parent-job initialisation flag fixed to true; the active flag is left
 * to the caller.
 */
package app.coroutines;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.AbstractCoroutine;

public class StartedCoroutine<T> extends AbstractCoroutine<T> {
    public StartedCoroutine(CoroutineContext coroutineContext, boolean active) {
        super(coroutineContext, true, active);
    }
}
