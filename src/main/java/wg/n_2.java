package wg;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/** The shrunk build's name for RxJava's {@link ObservableOnSubscribe}: {@code b} is subscribe. */
@FunctionalInterface
public interface n_2<T> extends ObservableOnSubscribe<T> {
    void b(ObservableEmitter<T> emitter) throws Throwable;

    @Override
    default void subscribe(ObservableEmitter<T> emitter) throws Throwable {
        b(emitter);
    }
}
