package module;

import android.content.Context;
import com.skt.nugu.devicecommon.config.NuguReleaseManager;
import javax.inject.Provider;

/**
 * Kind 0 gives the API base URL of the selected release; kind 2 the activity manager of the
 * given context.
 */
public final class ContextProvider implements xh.a_2 {
  private final Provider<?> source;
  private final int kind;

  public ContextProvider(Object module, Provider<?> source, int kind) {
    this.source = source;
    this.kind = kind;
  }

  @Override
  public Object get() {
    if (kind == 0) {
      return ((NuguReleaseManager) source.get()).resolveBaseUrl();
    }
    return ((Context) source.get()).getSystemService(Context.ACTIVITY_SERVICE);
  }
}
