package app.alert4

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

// The Rx steps the alert dispatchers here are handed to as they stand (as app.functional's
// dispatcher steps, for a Single of any element type, nullable ones included).

/** [Single.flatMap] with a dispatcher that maps the value to a SingleSource. */
@Suppress("UNCHECKED_CAST")
fun <T> Single<T>.flatMap(mapper: Function<*, *>): Single<Any> =
    flatMap(mapper as Function<T, SingleSource<Any>>)

/** Moves the transport to [status] for [reason] and tells its listeners. */
fun grpc.GrpcTransport.setState(status: transport.TransportListener.Status, reason: transport.TransportError.TransportErrorType) =
    setStatus(status.connectionStatus, reason)

/** [Single.onErrorResumeNext] with a dispatcher that maps the error to a SingleSource. */
@Suppress("UNCHECKED_CAST")
fun <T> Single<T>.onErrorResumeNext(fallback: Function<*, *>): Single<T> =
    onErrorResumeNext(fallback as Function<Throwable, SingleSource<T>>)
