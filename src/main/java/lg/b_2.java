package lg;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/** The shrunk build's name for {@link DoubleCheck}: {@code b} is provider, {@code a} is lazy. */
public final class b_2 {
    private b_2() {
    }

    public static <T> xh.a_2<T> b(Provider<T> delegate) {
        if (delegate instanceof Scoped) {
            return (Scoped<T>) delegate;
        }
        return new Scoped<>(DoubleCheck.provider(delegate));
    }

    public static <T> ig.a_2<T> a(Provider<T> provider) {
        Lazy<T> lazy = DoubleCheck.lazy(provider);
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
