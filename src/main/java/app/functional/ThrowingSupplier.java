package app.functional;

/**
 * RxJava 3's {@link io.reactivex.rxjava3.functions.Supplier} under the app's name, so that
 * its implementations can be handed to the Rx operators.
 */
@FunctionalInterface
public interface ThrowingSupplier<T> extends io.reactivex.rxjava3.functions.Supplier<T> {
    T get() throws Throwable;
}
