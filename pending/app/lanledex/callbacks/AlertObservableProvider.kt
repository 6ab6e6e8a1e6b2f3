package app.lanledex.callbacks

import app.prefs.Setting
import app.storage.Optional
import com.skt.aidev.nugustb.service.model.NuguServiceAlertModel
import ih.j0_2
import wg.l_2

class AlertObservableProvider(private val model: NuguServiceAlertModel) :
    Function0<l_2<*>> {
    override fun invoke(): l_2<*> {
        // lastAlertStatus is read once per call, when the value is built. needSync is passed as
        // the store's observation of that setting.
        val lastAlertStatus = Optional.of(model.settingsStore.lastAlertStatus)
        return l_2.E(
            j0_2(lastAlertStatus),
            model.settingsStore.observe(Setting.needSync)
        )
    }
}
