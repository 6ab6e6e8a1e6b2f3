package lg;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/**
 * The shrunk build's name for {@link DoubleCheck}: {@code b} is provider, {@code a} is lazy. The shrunk
 * factories provide untyped objects, so {@code b} takes a provider of any type and hands its objects
 * out under the type that the caller's field declares, as the erased original did.
 */
public final class b_2 {
    private b_2() {
    }

    @SuppressWarnings("unchecked")
    public static <T> xh.a_2<T> b(Provider<?> delegate) {
        if (delegate instanceof Scoped) {
            return (Scoped<T>) delegate;
        }
        return new Scoped<>(DoubleCheck.provider((Provider<T>) delegate));
    }

    @SuppressWarnings("unchecked")
    public static <T> Lazy<T> a(Provider<? extends T> provider) {
        Lazy<T> lazy = DoubleCheck.lazy((Provider<T>) provider);
        return lazy::get;
    }

    /** DoubleCheck's scoped provider under the short provider type. */
    private static final class Scoped<T> implements xh.a_2<T> {
        private final Provider<T> scoped;

        Scoped(Provider<T> scoped) {
            this.scoped = scoped;
        }

        @Override
        public T get() {
            return scoped.get();
        }
    }
}
