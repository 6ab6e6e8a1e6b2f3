package app.screen

import app.dispatch2.ActionFunction
import app.dispatch2.AlertStreamMapper
import utterance.cache.UtterancesEntity
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.Callable

// The utterance and alert steps of this package under the names their callers use.

/** The utterances cached for a screen, read back after a fetch ([CallableTask] kind 0). */
@Suppress("UNCHECKED_CAST", "FunctionName")
fun <T> CachedUtterancesCallable(owner: UtterancesManagerImpl, screenId: ScreenId, kind: Int): Callable<T> =
    CallableTask(owner, screenId, kind) as Callable<T>

/** The alert repository's tasks of [CallableTask] (kind 4 stores an alarm's assets and snoozes). */
@Suppress("UNCHECKED_CAST", "FunctionName")
fun <T> AlertManagerInvokeRunnable(first: Any?, second: Any?, kind: Int): Callable<T> =
    CallableTask(first, second, kind) as Callable<T>

/** The screen list as the items to look up one by one (ActionFunction kind 11 hands the list on). */
@Suppress("UNCHECKED_CAST")
val ActionFunction.Companion.INSTANCE: Function<List<ScreenId>, Iterable<ScreenId>>
    get() = ActionFunction.actionEleven as Function<List<ScreenId>, Iterable<ScreenId>>

/** A cached screen's entry (an [UtterancesEntity]) back to the screen it belongs to. */
val AlertStreamMapper.INSTANCE: Function<Any, ScreenId>
    get() = Function { entity -> ScreenId.fromKey((entity as UtterancesEntity).screenId) }
