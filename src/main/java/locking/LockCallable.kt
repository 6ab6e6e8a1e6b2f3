package locking

import audio2.DispatchCallable
import java.util.concurrent.Callable

/** The alert agent's directive lock under the name it uses: DispatchCallable kind 1, which yields whether the lock was taken. */
@Suppress("UNCHECKED_CAST")
internal fun LockCallable(target: Any, kind: Int) = DispatchCallable(target, kind) as Callable<Boolean>
