/*
 * Lets a provider exist before its target does: setDelegate casts its first argument to this class
 * and fills the delegate, and get forwards every call to it.
 */
package provider;

import androidx.annotation.NonNull;
import javax.inject.Provider;

/** Provider that forwards to a delegate which can be set only once. */
public final class DelegatingProvider<T> implements xh.a_2 {
  public xh.a_2<T> delegate;

  public static <T> void setDelegate(xh.a_2<T> delegatingProvider, xh.a_2<T> delegate) {
    // A second set throws IllegalStateException; an argument of another class fails the cast with
    // ClassCastException.
    if (((DelegatingProvider<T>) delegatingProvider).delegate != null) {
      throw new IllegalStateException();
    }
    ((DelegatingProvider<T>) delegatingProvider).delegate = delegate;
  }

  @NonNull
  @Override
  public T get() {
    xh.a_2<T> delegate = this.delegate;
    // Calling get before any delegate is set throws IllegalStateException instead of returning
    // null.
    if (delegate == null) {
      throw new IllegalStateException();
    }
    return delegate.get();
  }
}
