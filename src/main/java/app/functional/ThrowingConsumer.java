package app.functional;

@FunctionalInterface
public interface ThrowingConsumer<T> {
    void accept(T arg) throws Throwable;
}
