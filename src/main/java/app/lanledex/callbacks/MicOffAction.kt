/*
 * CompletableSource that sends a fixed mic-off command to the model's device controller each time
 * it is subscribed to, and then completes.
 */
package app.lanledex.callbacks

import com.skt.aidev.nugustb.service.model.NuguServiceSdkModel
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.disposables.Disposable

class MicOffAction(
    val sdkModel: NuguServiceSdkModel
) : CompletableSource {

    /**
     * Sends the same fixed mic-off command on every call, then signals the emitter complete.
     */
    override fun subscribe(emitter: CompletableObserver) {
        // With an empty Disposable, disposing the subscription cannot stop the command.
        emitter.onSubscribe(Disposable.empty())
        val model = sdkModel
        val deviceController = model.deviceController
        // Runs synchronously on the subscribing thread; if it throws, onComplete is never called.
        deviceController.sendCommand("{\"domain\":\"nugu_state\",\"sub_domain\":\"mic\",\"command\":\"off\"}")
        emitter.onComplete()
    }
}
