/*
 * One predicate class serves three filters, chosen by kind, and target is cast to the type that
 * kind needs on every test call. Kind 0 asks a SetupWizardChecker whether setup is finished. Kind
 * 1 matches a key code against the one configured on a ServiceConfigDialog. Any other kind rejects
 * an alert if the time in a shared LongRef matches one of its mapped times or its snooze time.
 */
package app.alert3

import alert.ontime.AlertAndSnooze
import app.dialog3.ServiceConfigDialog
import app.functional.ThrowingPredicate
import app.util4.LoggerProxy
import app.logging.Logger
import kotlin.jvm.internal.Ref

class AlertTimeFilter(private val target: Any, private val kind: Int) : ThrowingPredicate<Any?> {
    override fun test(o: Any?): Boolean {
        return when (kind) {
            0 -> {
                (target as SetupWizardChecker).isSetupComplete()
            }
            1 -> {
                target as ServiceConfigDialog
                val keyCode = o as Int?

                target.stbKeyCodeProvider.keyCodeSet.configKeyCode == keyCode
            }
            else -> {
                target as Ref.LongRef
                o as Triple<*, *, *>
                val alert = o.first as AlertAndSnooze
                val timeMap = o.second as Map<*, *>

                // pass is true only when no map value equals target.element. For example, values
                // {100, 200} with element 200 give false.
                val pass = timeMap.values.firstOrNull { (it as Number).toLong() == target.element } == null
                Logger.v("NuguAlertDelegate", "[getAllActiveAlertAndSnoozes] timeMap.values check : $pass", null)

                if (pass) {
                    // An alert with no snooze gives a null timestamp, which never equals the long,
                    // so it passes.
                    val snoozePass = alert.snooze?.timestamp != target.element
                    LoggerProxy.delegate?.debug("NuguAlertDelegate", "[getAllActiveAlertAndSnoozes] snooze time ${alert.snooze?.timestamp}, currentTime: ${target.element} check : $snoozePass", null)

                    if (snoozePass) {
                        true
                    } else {
                        false
                    }
                } else {
                    false
                }
            }
        }
    }
}
