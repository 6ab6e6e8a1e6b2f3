package vh

/** BehaviorSubject.getValue under its short name. */
fun <T : Any> io.reactivex.rxjava3.subjects.BehaviorSubject<T>.d0(): T? = value
