package app.functional;

/**
 * RxJava 3's {@link io.reactivex.rxjava3.functions.Consumer} under the app's name, so that
 * its implementations can be handed to the Rx operators.
 */
@FunctionalInterface
public interface ThrowingConsumer<T> extends io.reactivex.rxjava3.functions.Consumer<T> {
    void accept(T arg) throws Throwable;
}
