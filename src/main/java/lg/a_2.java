package lg;

import dagger.internal.DelegateFactory;
import javax.inject.Provider;

/** The shrunk build's name for {@link DelegateFactory}: {@code a} is setDelegate. */
public final class a_2<T> implements xh.a_2<T> {
    private final DelegateFactory<T> factory = new DelegateFactory<>();

    @Override
    public T get() {
        return factory.get();
    }

    @SuppressWarnings("unchecked")
    public static <T> void a(Provider<T> delegateFactory, Provider<?> delegate) {
        ((a_2<T>) delegateFactory).factory.setDelegatedProvider((Provider<T>) delegate);
    }
}
