package app.rx

import app.alert2.takeUntil2 as endWith
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

/** The stream until [other] completes. */
fun <T : Any> Observable<T>.takeUntil2(other: Completable): Observable<T> = endWith(other)
