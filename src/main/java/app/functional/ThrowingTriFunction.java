package app.functional;

/**
 * RxJava 3's {@link io.reactivex.rxjava3.functions.Function3} under the app's name, so that
 * its implementations can be handed to the Rx operators.
 */
@FunctionalInterface
public interface ThrowingTriFunction<T1, T2, T3, R> extends io.reactivex.rxjava3.functions.Function3<T1, T2, T3, R> {
    public R apply(T1 t1, T2 t2, T3 t31) throws Throwable;
}
