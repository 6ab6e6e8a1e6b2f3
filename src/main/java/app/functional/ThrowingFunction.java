package app.functional;

@FunctionalInterface
public interface ThrowingFunction<T, R> {
    public R apply(T r) throws Throwable;
}
