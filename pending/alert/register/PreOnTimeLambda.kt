package alert.register

import app.util4.LoggerProxy

class PreOnTimeLambda(
    val register: AlertRegisterImpl
): Function1<Pair<String,Long>, Unit> {

    override fun invoke(pair: Pair<String, Long>) {
        LoggerProxy.delegate?.debug(
            "NuguAlertRegister",
            "onPreOnTime (${pair.first}) (${
                pair.second
            })", null
        )
        // Passes the pair through unchanged to the snooze on-time subject.
        register.alertSnoozeOnTimeSubject.onNext(pair.first to pair.second)
    }
}
