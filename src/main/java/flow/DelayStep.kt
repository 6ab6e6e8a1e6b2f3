package flow

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.CompletableTransformer

/**
 * The step the beep player puts on its settle delay before recognition is turned off: a delay that
 * fails (its timer refused by the scheduler) completes instead, so the steps after it still run.
 */
enum class DelayStep : CompletableTransformer {
    INSTANCE;

    override fun apply(upstream: Completable): CompletableSource = upstream.onErrorComplete()
}
