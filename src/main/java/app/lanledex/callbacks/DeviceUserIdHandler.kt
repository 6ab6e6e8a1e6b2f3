/*
 * Sets a non-empty value as the Crashlytics user id through the device service connection handler.
 * Null or empty values are skipped.
 */
package app.lanledex.callbacks

import app.alert.payload.Optional
import com.skt.aidev.nugustb.service.model.NuguServiceDeviceModel

class DeviceUserIdHandler(private val model: NuguServiceDeviceModel) :
    Function1<Optional<String>, Unit> {
    override fun invoke(it: Optional<String>) {
        val value = it.value
        if (value != null && value.length > 0) {
            model.stbDeviceServiceConnectionHandler.firebaseCrashlytics.setUserId(value)
        }
    }
}
