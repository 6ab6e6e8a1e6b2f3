package t0

import app.alert.payload.Optional
import app.dispatch2.LambdaDispatcher
import app.functional.AnySource
import app.functional.asSource

/**
 * The shrunk name of the sync server's recovery step: [s] turns each connection into a tick three
 * minutes later (the stateless lambda dispatcher's kind 15), on which the sync is recovered unless it
 * already ran. [u] doubles a setting's value into a pair, so that the scan after it can pair each
 * value with the one before.
 */
object c {
    @JvmField
    val s: io.reactivex.rxjava3.functions.Function<Any, AnySource> = LambdaDispatcher.handlerFifteen.asSource()

    @JvmField
    val u = io.reactivex.rxjava3.functions.Function<Any, Any> { value ->
        value as Optional<*>
        value to value
    }
}
