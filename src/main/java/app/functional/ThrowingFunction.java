package app.functional;

/**
 * RxJava 3's {@link io.reactivex.rxjava3.functions.Function} under the app's name, so that
 * its implementations can be handed to the Rx operators.
 */
@FunctionalInterface
public interface ThrowingFunction<T, R> extends io.reactivex.rxjava3.functions.Function<T, R> {
    public R apply(T r) throws Throwable;
}
