/*
 * Anything that exposes the CoroutineContext its scope runs in.
 */
package app.coroutines;

import kotlin.coroutines.CoroutineContext;

public interface ScopeContextOwner {
    CoroutineContext getScopeContext();
}
