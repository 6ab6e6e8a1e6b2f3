package app.lanledex.callbacks

import com.skt.aidev.nugustb.service.model.NuguServiceSdkModel

/**
 * Takes no input. Each call asks the model to activate the client if it is ready.
 */
class ModelRestartHandler(private val model: NuguServiceSdkModel) : Function0<Unit> {
    override fun invoke() {
        model.activateClientIfReady()
    }
}
