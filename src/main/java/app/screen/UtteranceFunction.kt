/*
 * Serves as an RxJava mapping step with two modes picked by kind: 0 maps a ScreenId to a Single of
 * its cached entity, and any other value maps an entity-list-and-timestamp pair to a Completable
 * that runs UtteranceListUpdater.
 */
package app.screen

import kotlin.Pair
import utterance.cache.UtterancesEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromAction
import io.reactivex.rxjava3.internal.operators.single.SingleJust

class UtteranceFunction(
    val owner: UtterancesManagerImpl,
    val kind: Int,
) : Function<Any, Any> {
    override fun apply(o: Any): Any {
        return when (kind) {
            0 -> {
                val sid = o as ScreenId
                val entity = owner.utterancesMap.find(sid)
                    ?: UtterancesEntity(sid.key, "{}", 0L)
                SingleJust(entity)
            }
            else -> {
                val (list, ts) = o as Pair<List<UtterancesEntity>, Long>
                CompletableFromAction(UtteranceListUpdater(list, owner, ts))
            }
        }
    }
}
