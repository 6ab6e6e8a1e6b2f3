package eh

import io.reactivex.rxjava3.core.Completable

/** The shrunk build's name for RxJava's CompletableEmpty: [c] its one instance (what Completable.complete hands back). */
object g_2 {
    @JvmField
    val c: Completable = io.reactivex.rxjava3.internal.operators.completable.CompletableEmpty.INSTANCE
}
