package ih

/** The shrunk build's name for RxJava's ObservableJust (what Observable.just builds). */
typealias j0_2<T> = io.reactivex.rxjava3.internal.operators.observable.ObservableJust<T>
