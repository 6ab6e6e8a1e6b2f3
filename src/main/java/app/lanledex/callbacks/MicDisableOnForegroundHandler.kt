/*
 * Callback on a string event that sets the micDisabledBy3rd preference back to false, only when it
 * is true and foregroundPackageChecker.isBtvHome() also returns true.
 */
package app.lanledex.callbacks

import applog.Logger
import com.skt.aidev.nugustb.service.model.NuguServiceDeviceModel

class MicDisableOnForegroundHandler(
    private val model: NuguServiceDeviceModel
    ) : Function1<String, Unit> {
        override fun invoke(p1: String) {

            if (model.preferenceManager.micDisabledBy3rd
                && model.foregroundPackageChecker.isBtvHome()
            ) {
                Logger.i("Mic Disabled by 3rd and FG changed to BTV Home > Enable mic")

                model.preferenceManager.micDisabledBy3rd = false
            }
        }

}
