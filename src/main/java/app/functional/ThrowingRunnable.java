package app.functional;

/**
 * RxJava 3's {@link io.reactivex.rxjava3.functions.Action} under the app's name, so that
 * its implementations can be handed to the Rx operators.
 */
@FunctionalInterface
public interface ThrowingRunnable extends io.reactivex.rxjava3.functions.Action {
    void run() throws Throwable;
}
