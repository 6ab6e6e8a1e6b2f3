package dh

/** The shrunk build's name for RxJava's Single observer that hands the value or error to a BiConsumer. */
typealias d_2<T> = io.reactivex.rxjava3.internal.observers.BiConsumerSingleObserver<T>
