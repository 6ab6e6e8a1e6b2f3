/*
 * Returns a stream that emits the needSyncAlert preference as read at this call, then every later
 * Setting.needSync change from the preference manager.
 */
package app.lanledex.callbacks

import app.prefs.Setting
import app.alert.payload.Optional
import com.skt.aidev.nugustb.service.model.NuguServiceAlertModel
import io.reactivex.rxjava3.internal.operators.observable.ObservableJust
import io.reactivex.rxjava3.core.Observable

class AlertObservableProvider(private val model: NuguServiceAlertModel) :
    Function0<Observable<*>> {
    override fun invoke(): Observable<*> {
        // The value is read on each invoke, so each returned Observable starts from the preference
        // as it was when that Observable was built.
        val lastAlertStatus = Optional.of(model.preferenceManager.needSyncAlert)
        return Observable.merge(
            ObservableJust(lastAlertStatus),
            model.preferenceManager.observe(Setting.needSync)
        )
    }
}
