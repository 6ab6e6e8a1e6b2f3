/*
 * On every user type change, logs the new value and publishes NuguProvider.authUri to uriSubject,
 * whatever that value is.
 */
package app.lanledex.callbacks

import com.skt.aidev.nugustb.business.auth.NuguProvider
import com.skt.aidev.nugustb.service.model.NuguServiceDeviceModel
import app.alert.payload.Optional
import applog.Logger

class UserTypeChangeHandler(
    private val model: NuguServiceDeviceModel
) : Function1<Optional<String>, Unit> {
    override fun invoke(p1: Optional<String>) {
        Logger.debug( "StbPreference.USER_TYPE changed " + p1.value)
        model.uriSubject.publish(NuguProvider.authUri)
    }
}
