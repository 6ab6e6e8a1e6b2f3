/*
 * Reacts to a Boolean mic flag. True starts recognition at once. False activates the client only
 * when the device type has a mic, and otherwise does nothing.
 */
package app.lanledex.callbacks

import app.alert.payload.Optional
import com.skt.aidev.nugustb.device.model.DeviceType
import com.skt.aidev.nugustb.service.model.NuguServiceSdkModel

class DeviceMicHandler(private val model: NuguServiceSdkModel) :
    Function1<Optional<Boolean>, Unit> {
    override fun invoke(it: Optional<Boolean>) {
        if (it.get()) {
            model.clientManager.startRecognition()
        } else {
            if (DeviceType.hasMic(model.deviceType)) {
                model.activateClientIfReady()
            }
        }
    }
}
