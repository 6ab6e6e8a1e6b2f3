package wg

/** The shrunk build's name for RxJava's SingleSource. */
typealias v<T> = io.reactivex.rxjava3.core.SingleSource<T>
