/*
 * Ignores its string argument. Each call first cancels the current dialog and then stops listening
 * on the client manager.
 */
package app.lanledex.callbacks

import app.alert.payload.Optional
import com.skt.aidev.nugustb.service.model.NuguServiceSdkModel

class ListeningStopHandler(private val model: NuguServiceSdkModel) :
    Function1<Optional<String>, Unit> {
    override fun invoke(it: Optional<String>) {
        model.clientManager.cancelDialog()
        model.clientManager.stopListening()
    }
}
