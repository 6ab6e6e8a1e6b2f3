/*
 * Holds five providers and resolves them only when get is called, casting each result to the type
 * the DeviceFeatureSync constructor takes. A provider that returns another type fails with
 * ClassCastException at that point.
 */
package devicesync;

import android.content.Context;
import app.controller.SettingApiBundle;
import app.prefs.PreferenceManager;
import app.stb.devicesync.DeviceFeatureSync;
import com.skt.aidev.nugustb.base.lifecycle.NuguServiceLifecycleObserver;
import com.skt.aidev.nugustb.device.model.DeviceType;
import javax.inject.Provider;

/** Builds the device settings backup and restore over the settings server's API bundle. */
public final class DeviceFeatureSyncFactory implements xh.a_2 {
  /**
   * Each provider is read once per get call, so whether it hands out a fresh or a shared object is
   * up to its own binding.
   */
  private final Provider<?> contextProvider;
  private final Provider<?> preferenceProvider;
  private final Provider<?> settingApiProvider;
  private final Provider<?> lifecycleProvider;
  private final Provider<?> deviceTypeProvider;

  public DeviceFeatureSyncFactory(Provider<?> contextProvider, Provider<?> preferenceProvider,
      Provider<?> settingApiProvider, Provider<?> lifecycleProvider, Provider<?> deviceTypeProvider) {
    this.contextProvider = contextProvider;
    this.preferenceProvider = preferenceProvider;
    this.settingApiProvider = settingApiProvider;
    this.lifecycleProvider = lifecycleProvider;
    this.deviceTypeProvider = deviceTypeProvider;
  }

  @Override
  public Object get() {
    // Builds a new DeviceFeatureSync on every call. The arguments must stay in constructor order:
    // context, preferences, settings API bundle, lifecycle observer, device type.
    return new DeviceFeatureSync((Context) contextProvider.get(), (PreferenceManager) preferenceProvider.get(),
        (SettingApiBundle) settingApiProvider.get(), (NuguServiceLifecycleObserver) lifecycleProvider.get(),
        (DeviceType) deviceTypeProvider.get());
  }
}
