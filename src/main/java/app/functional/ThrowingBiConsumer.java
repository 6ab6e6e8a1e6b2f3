package app.functional;

@FunctionalInterface
public interface ThrowingBiConsumer<T1, T2> {
    void accept(T1 arg1, T2 arg2) throws Throwable;
}
