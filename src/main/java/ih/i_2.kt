package ih

/** The shrunk build's name for RxJava's ObservableCreate (what Observable.create builds). */
typealias i_2<T> = io.reactivex.rxjava3.internal.operators.observable.ObservableCreate<T>
