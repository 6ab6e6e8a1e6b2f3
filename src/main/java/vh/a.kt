package vh

/** The shrunk build's name for RxJava's BehaviorSubject. */
typealias a<T> = io.reactivex.rxjava3.subjects.BehaviorSubject<T>
