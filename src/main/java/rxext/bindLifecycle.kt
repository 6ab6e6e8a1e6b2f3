package rxext

import app.alert2.takeUntil2
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

/** The stream until the lifecycle's end [end] completes. */
fun <T : Any> Observable<T>.bindLifecycle(end: Completable): Observable<T> = takeUntil2(end)
