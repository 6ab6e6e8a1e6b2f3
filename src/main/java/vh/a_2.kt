package vh

/** The shrunk build's name for RxJava's BehaviorSubject. */
typealias a_2<T> = io.reactivex.rxjava3.subjects.BehaviorSubject<T>

/** BehaviorSubject.getValue under its short name. */
fun <T : Any> io.reactivex.rxjava3.subjects.BehaviorSubject<T>.d0(): T? = value
