package vh

/** The shrunk build's name for RxJava's Subject. */
typealias f<T> = io.reactivex.rxjava3.subjects.Subject<T>
