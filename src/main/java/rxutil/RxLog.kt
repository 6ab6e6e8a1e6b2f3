package rxutil

import io.reactivex.rxjava3.core.Single
import timber.log.Timber

/**
 * Logs how a request ends: success at debug level, failure as a warning. The result and the error
 * pass on unchanged, so the subscriber still sees both.
 */
fun <T : Any> Single<T>.log(): Single<T> =
    doOnSuccess { Timber.d("request succeeded") }
        .doOnError { Timber.w(it, "request failed") }
