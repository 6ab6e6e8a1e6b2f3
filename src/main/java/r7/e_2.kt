package r7

import app.alert.payload.Optional
import app.lanledex.callbacks.StateFilter
import io.reactivex.rxjava3.functions.Predicate

/**
 * The shrunk name of the service's setting filters: [p] lets a setting through only when it holds a
 * value, [o] only when it holds false (no alarm sync needed, so the alarms are backed up).
 */
object e_2 {
    @JvmField
    val p = StateFilter.VALUE_PRESENT

    @JvmField
    val o = Predicate<Any> { value -> (value as Optional<*>).value == false }
}
