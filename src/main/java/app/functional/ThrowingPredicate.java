package app.functional;

/**
 * RxJava 3's {@link io.reactivex.rxjava3.functions.Predicate} under the app's name, so that
 * its implementations can be handed to the Rx operators.
 */
@FunctionalInterface
public interface ThrowingPredicate<T> extends io.reactivex.rxjava3.functions.Predicate<T> {
    boolean test(T t) throws Throwable;
}
