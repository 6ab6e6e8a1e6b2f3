package vh

/** The shrunk build's name for RxJava's BehaviorSubject. */
typealias a_2<T> = io.reactivex.rxjava3.subjects.BehaviorSubject<T>
