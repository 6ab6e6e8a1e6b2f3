package app.device;

import app.prefs.PreferenceManager;
import com.skt.nugu.devicecommon.config.NuguReleaseManager;
import javax.inject.Provider;

/**
 * Builds the release manager for the server the preferences select (the TSC debug command sets
 * it); production while no known server is set. {@code kind} names the merged binding; the
 * component asks for 0.
 */
public final class ReleaseManagerProvider implements xh.a_2<NuguReleaseManager> {
  private final Provider<?> preferenceManager;

  public ReleaseManagerProvider(Object module, Provider<?> preferenceManager, int kind) {
    this.preferenceManager = preferenceManager;
  }

  @Override
  public NuguReleaseManager get() {
    int target = ((PreferenceManager) preferenceManager.get()).getTargetServer();
    NuguReleaseManager.ReleaseMode mode = NuguReleaseManager.ReleaseMode.ReleaseModeLookup.findByValue(target);
    return new NuguReleaseManager(mode != null ? mode : NuguReleaseManager.ReleaseMode.PRD);
  }
}
