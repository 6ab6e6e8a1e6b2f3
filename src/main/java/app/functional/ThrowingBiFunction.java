package app.functional;

/**
 * RxJava 3's {@link io.reactivex.rxjava3.functions.BiFunction} under the app's name, so that
 * its implementations can be handed to the Rx operators.
 */
@FunctionalInterface
public interface ThrowingBiFunction<T1, T2, R> extends io.reactivex.rxjava3.functions.BiFunction<T1, T2, R> {
    public R apply(T1 t1, T2 t2) throws Throwable;
}
