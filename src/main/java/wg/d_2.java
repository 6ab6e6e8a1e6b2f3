package wg;

import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;

/** The shrunk build's name for RxJava's {@link CompletableOnSubscribe}: {@code e} is subscribe. */
@FunctionalInterface
public interface d_2 extends CompletableOnSubscribe {
    void e(CompletableEmitter emitter) throws Throwable;

    @Override
    default void subscribe(CompletableEmitter emitter) throws Throwable {
        e(emitter);
    }
}
