package app.functional;

/**
 * RxJava 3's {@link io.reactivex.rxjava3.functions.BiConsumer} under the app's name, so that
 * its implementations can be handed to the Rx operators.
 */
@FunctionalInterface
public interface ThrowingBiConsumer<T1, T2> extends io.reactivex.rxjava3.functions.BiConsumer<T1, T2> {
    void accept(T1 arg1, T2 arg2) throws Throwable;
}
