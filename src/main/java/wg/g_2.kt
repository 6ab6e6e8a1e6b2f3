package wg

/** Flowable.flatMap under its short name. */
fun <T, R> io.reactivex.rxjava3.core.Flowable<T>.d(
    mapper: io.reactivex.rxjava3.functions.Function<in T, out org.reactivestreams.Publisher<out R>>,
): io.reactivex.rxjava3.core.Flowable<R> = flatMap(mapper)
