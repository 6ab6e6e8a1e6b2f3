package app.alarm

import app.alert.sync3.RemainingTimeMapper
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import org.reactivestreams.Publisher

/**
 * [Single.retryWhen] with the forced refresh's retry handler, whose Function is typed on Any: the
 * failures are handed to [handler] and its answer drives the retries.
 */
fun <T : Any> Single<T>.retryWhen(handler: RemainingTimeMapper): Single<T> =
    retryWhen { errors: Flowable<Throwable> -> handler.apply(errors) as Publisher<*> }
