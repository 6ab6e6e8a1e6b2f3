package vh

/** The shrunk build's name for RxJava's CompletableSubject. */
typealias b_2 = io.reactivex.rxjava3.subjects.CompletableSubject
