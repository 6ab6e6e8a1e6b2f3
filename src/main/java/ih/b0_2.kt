package ih

/** The shrunk build's name for RxJava's ObservableFromCallable (what Observable.fromCallable builds). */
typealias b0_2<T> = io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable<T>
