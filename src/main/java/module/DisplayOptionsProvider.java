package module;

import app.globalkey.ForegroundPackageTracker;
import app.list.WhiteListAppManager;
import com.skt.aidev.nugu.connect.NuguDelegationController;
import com.skt.aidev.nugustb.device.model.DeviceType;
import javax.inject.Provider;

/**
 * Builds the white-list app manager, which decides from the foreground app, the delegation and the
 * call whether speech may start now; the call manager is reached lazily.
 */
public final class DisplayOptionsProvider implements xh.a_2 {
  private final Provider<?> deviceTypeProvider;
  private final Provider<?> foregroundProvider;
  private final Provider<?> delegationProvider;
  private final Provider<?> callManagerProvider;

  public DisplayOptionsProvider(stb.StbModule module, Provider<?> deviceTypeProvider, Provider<?> foregroundProvider,
      Provider<?> delegationProvider, Provider<?> callManagerProvider) {
    this.deviceTypeProvider = deviceTypeProvider;
    this.foregroundProvider = foregroundProvider;
    this.delegationProvider = delegationProvider;
    this.callManagerProvider = callManagerProvider;
  }

  @Override
  public Object get() {
    return new WhiteListAppManager((DeviceType) deviceTypeProvider.get(),
        (ForegroundPackageTracker) foregroundProvider.get(), (NuguDelegationController) delegationProvider.get(),
        (dagger.Lazy) lg.b_2.a(callManagerProvider));
  }
}
