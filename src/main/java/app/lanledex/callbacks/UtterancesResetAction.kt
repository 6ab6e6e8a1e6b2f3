/*
 * Callback that resets utterancesManager on every call, whatever Optional value it receives.
 */
package app.lanledex.callbacks

import app.alert.payload.Optional
import com.skt.aidev.nugustb.service.model.NuguServiceSdkModel

class UtterancesResetAction(
    private val model : NuguServiceSdkModel
) : Function1<Optional<String>,Unit>{
    override fun invoke(p1: Optional<String>) {
        model.utterancesManager.reset()
    }
    
}
