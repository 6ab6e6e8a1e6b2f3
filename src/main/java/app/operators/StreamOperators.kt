package app.operators

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeUnit

/** Stream steps of the service-config dialog. */
object StreamOperators {
    /** The dialog closes on its own this long after it opened or after the last key. */
    const val AUTO_DISMISS_SECONDS = 10L

    /** Each value (the opening, then each key) restarts the auto-dismiss wait; emits when it runs out. */
    @JvmField
    val DEFAULT = Function<Long, ObservableSource<Long>> { Observable.timer(AUTO_DISMISS_SECONDS, TimeUnit.SECONDS) }
}
