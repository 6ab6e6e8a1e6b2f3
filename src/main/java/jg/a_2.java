package jg;

import dagger.android.AndroidInjector;

/**
 * The shrunk build's name for dagger.android's {@link AndroidInjector}: {@code a} is inject;
 * {@link a_3} is its Factory, whose {@code a} is create.
 */
public interface a_2<T> extends AndroidInjector<T> {
    void a(T instance);

    @Override
    default void inject(T instance) {
        a(instance);
    }

    /** AndroidInjector.Factory under the shrunk build's names. */
    interface a_3<T> extends AndroidInjector.Factory<T> {
        a_2<T> a(T instance);

        @Override
        default AndroidInjector<T> create(T instance) {
            return a(instance);
        }
    }
}
