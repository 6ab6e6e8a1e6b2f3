/*
 * Passes a non-empty token to nuguAuthStore.updateToken. A null or empty value is ignored, so the
 * stored token stays unchanged.
 */
package app.lanledex.callbacks

import app.alert.payload.Optional
import com.skt.aidev.nugustb.service.model.NuguServiceDeviceModel

class AuthTokenHandler(private val model: NuguServiceDeviceModel) :
    Function1<Optional<String>, Unit> {
    override fun invoke(it: Optional<String>) {
        val value = it.value
        if (value != null && value.length > 0) {
            model.nuguAuthStore.updateToken(value)
        }
    }
}
