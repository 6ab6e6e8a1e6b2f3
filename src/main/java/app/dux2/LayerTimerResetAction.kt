/*
 * Completion callback that emits 0 on the layer finish timer's subject, telling subscribers the
 * countdown expired.
 */
package app.dux2

class LayerTimerResetAction(private val layerTimer: LayerFinishTimer) : () -> Unit {
    override fun invoke() {
        layerTimer.finishSignalSubject.onNext(0)
    }
}
