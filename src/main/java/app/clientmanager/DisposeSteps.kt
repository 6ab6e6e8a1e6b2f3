package app.clientmanager

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Action

/** The shrunk name the client manager's registration uses for doOnDispose (its log line says so). */
internal fun <T : Any> Observable<T>.p(onDispose: Action): Observable<T> = doOnDispose(onDispose)
