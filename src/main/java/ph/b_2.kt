package ph

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy

/**
 * The shrunk name of RxKotlin's subscribers: [h] is subscribeBy in its default-argument form, where a
 * null handler takes subscribeBy's default ([mask] names the defaulted ones).
 */
@Suppress("ClassName")
object b_2 {
    @JvmStatic
    fun <T : Any> h(
        source: Observable<T>,
        onError: ((Throwable) -> Unit)?,
        onComplete: (() -> Unit)?,
        onNext: ((T) -> Unit)?,
        mask: Int
    ): Disposable = if (onError != null) {
        source.subscribeBy(onError = onError, onComplete = onComplete ?: {}, onNext = onNext ?: {})
    } else {
        source.subscribeBy(onComplete = onComplete ?: {}, onNext = onNext ?: {})
    }
}
