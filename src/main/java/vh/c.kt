package vh

/**
 * The shrunk build's name for RxJava's PublishSubject, as the code calls it: `c<T>()` creates one
 * (PublishSubject.create; the subject's constructor is not public).
 */
fun <T : Any> c(): io.reactivex.rxjava3.subjects.PublishSubject<T> = io.reactivex.rxjava3.subjects.PublishSubject.create()
