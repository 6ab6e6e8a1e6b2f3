package app.functional;

@FunctionalInterface
public interface ThrowingTriFunction<T1, T2, T3, R> {
    public R apply(T1 t1, T2 t2, T3 t31) throws Throwable;
}
