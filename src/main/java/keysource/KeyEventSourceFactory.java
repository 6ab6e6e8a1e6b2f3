package keysource;

import android.content.Context;
import app.util.MainThreadExecutor;
import javax.inject.Provider;

/**
 * Builds the main-thread executor that the global key handler posts its key work to, from the
 * service's context. {@code kind} names the merged binding; the service asks for 4, the executor.
 */
public final class KeyEventSourceFactory implements xh.a_2<MainThreadExecutor> {
  private final Provider<?> contextProvider;

  public KeyEventSourceFactory(Provider<?> contextProvider, int kind) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MainThreadExecutor get() {
    return new MainThreadExecutor((Context) contextProvider.get());
  }
}
