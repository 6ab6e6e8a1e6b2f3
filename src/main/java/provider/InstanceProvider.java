/*
 * Serves as both an xh.a_2 provider and a dagger Lazy; every get returns the exact reference given
 * to the constructor, with no copying or creation.
 */
package provider;

import androidx.annotation.NonNull;
import dagger.Lazy;
import javax.inject.Provider;

/** Provider that always returns the same instance. */
public final class InstanceProvider<T> implements xh.a_2, Lazy<T> {
  public final T instance;

  public InstanceProvider(T instance) {
    this.instance = instance;
  }

  @NonNull
  @Override
  public T get() {
    return instance;
  }
}
