package dux

import io.reactivex.rxjava3.functions.Consumer
import timber.log.Timber

/**
 * Logs why the result layer closes: the dialog is idle, the layer holds no fragment and no app holds
 * the audio focus (the combined state that reaches it).
 */
object DuxStateCombiner : Consumer<Triple<*, *, *>> {

    override fun accept(state: Triple<*, *, *>) {
        Timber.tag("DuxContainerActivity").i("idle, no dux and no focus owner, so finish: $state")
    }
}
