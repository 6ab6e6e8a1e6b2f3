package app.dispatch2

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import timber.log.Timber

/** The fallback of an asset delivery, under the name the alert agent's delivery step uses. */
object ResultFunction {
    /** A failed delivery, logged and answered as false, so that the delivery is still finished. */
    @JvmField
    val INSTANCE = Function<Throwable, SingleSource<Any>> { error ->
        Timber.e(error, "[deliveryAssets] failed")
        Single.just(false)
    }
}
