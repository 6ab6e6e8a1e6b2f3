package app.functional;

@FunctionalInterface
public interface ThrowingBiFunction<T1, T2, R> {
    public R apply(T1 t1, T2 t2) throws Throwable;
}
