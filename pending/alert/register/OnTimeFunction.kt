package alert.register

import app.util4.LoggerProxy

class OnTimeFunction(
    private val receiver: AlertRegisterImpl
): Function1<Long, Unit> {
    override fun invoke(p1: Long) {
        LoggerProxy.delegate?.info(
            "NuguAlertRegister",
            "onTime (${
                p1
            })", null
        )
        // Logs first, then emits the value unchanged to on-time subscribers.
        receiver.alarmOnTimeSubject.onNext(p1)
    }
}
