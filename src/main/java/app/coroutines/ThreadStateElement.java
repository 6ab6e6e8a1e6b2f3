/*
 * Context element that applies state to a thread and returns the old state for restoreState.
 */
package app.coroutines;

import kotlin.coroutines.CoroutineContext;

public interface ThreadStateElement<S> extends CoroutineContext.Element {
    void restoreState(CoroutineContext coroutineContext, S oldState);

    S applyState(CoroutineContext coroutineContext);
}
