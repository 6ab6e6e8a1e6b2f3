package lg;

import dagger.Lazy;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

/** The shrunk build's name for {@link InstanceFactory}: a provider of one given instance. */
public final class c<T> implements xh.a_2<T>, Lazy<T> {
    private final Factory<T> factory;

    public c(T instance) {
        this.factory = InstanceFactory.create(instance);
    }

    @Override
    public T get() {
        return factory.get();
    }
}
