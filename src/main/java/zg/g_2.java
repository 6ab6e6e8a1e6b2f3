package zg;

import io.reactivex.rxjava3.functions.Function;

/** The shrunk build's name for RxJava's {@link Function}: {@code a_6} is apply. */
@FunctionalInterface
public interface g_2<T, R> extends Function<T, R> {
    R a_6(T t) throws Throwable;

    @Override
    default R apply(T t) throws Throwable {
        return a_6(t);
    }
}
