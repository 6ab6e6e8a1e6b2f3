package app.functional;

/**
 * RxJava 3's {@link io.reactivex.rxjava3.functions.BiPredicate} under the app's name, so that
 * its implementations can be handed to the Rx operators.
 */
@FunctionalInterface
public interface ThrowingBiPredicate<T1, T2> extends io.reactivex.rxjava3.functions.BiPredicate<T1, T2> {
    boolean test(T1 t1, T2 t2) throws Throwable;
}
