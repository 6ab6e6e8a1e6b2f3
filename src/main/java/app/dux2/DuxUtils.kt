/*
 * Stateless static helpers: a timeout table by level, an integer hash mix, string concatenation
 * and two RxJava operators, one moving work to the main thread and one ending a stream when a
 * Completable finishes.
 */
package app.dux2

import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

object DuxUtils {
    @JvmStatic
    fun timeoutForLevel(level: Int): Long {
        // Level 2 gives 7 * 1000 = 7000 ms, level 5 gives 600000 ms and level 1 gives zero.
        return when (level) {
            1 -> 0L
            2 -> 7 * 1000L
            3 -> 15 * 1000L
            4 -> 30 * 1000L
            5 -> 10 * 60 * 1000L
            6 -> Long.MAX_VALUE
            else -> throw NullPointerException()
        }
    }

    @JvmStatic
    fun hashCombine(key: String, seed: Int, magic: Int): Int {
        // Int arithmetic wraps on overflow. For key "a" (hashCode 97), seed 1 and magic 31, the
        // result is (97 + 1) * 31 = 3038.
        return (key.hashCode() + seed) * magic
    }

    @JvmStatic
    fun concatToString(templateId: String, composite: Any?): String {
        // A null composite is appended as the text "null", so "t1" and null give "t1null".
        return templateId + composite
    }

    @JvmStatic
    fun <T : Any> observeOnMainThread(observable: Observable<T>, tag: String): Observable<T> {
        return observable.observeOn(AndroidSchedulers.mainThread())
    }

    /** [source] until [until] completes (a screen's or the service's end). */
    @JvmStatic
    fun <T : Any> duxObserve(source: Observable<T>, until: CompletableSource): Observable<T> =
        source.takeUntil(io.reactivex.rxjava3.core.Completable.wrap(until).toObservable<Any>())
}
