package vh

/** The shrunk build's name for RxJava's PublishSubject. */
typealias c<T> = io.reactivex.rxjava3.subjects.PublishSubject<T>
