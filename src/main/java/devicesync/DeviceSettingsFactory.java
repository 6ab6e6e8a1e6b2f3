/*
 * Holds five providers and resolves them only on get, casting each result to the type the
 * DeviceSettings constructor takes. One of them supplies the DeviceFeatureSync, so the settings
 * object is built over whatever that provider returns.
 */
package devicesync;

import app.beep.BeepController;
import app.prefs.PreferenceManager;
import app.stb.devicesync.DeviceFeatureSync;
import app.stb.devicesync.DeviceSettings;
import com.skt.aidev.nugustb.device.model.DeviceType;
import config.ApiConfig;
import javax.inject.Provider;

/** Builds the device feature values that the client reports, over the settings backup and the beeps. */
public final class DeviceSettingsFactory implements xh.a_2 {
  /**
   * Fetched only inside get, not at construction, so a binding that is not ready yet does not fail
   * here.
   */
  private final Provider<?> preferenceProvider;
  private final Provider<?> deviceTypeProvider;
  private final Provider<?> apiConfigProvider;
  private final Provider<?> featureSyncProvider;
  private final Provider<?> beepControllerProvider;

  public DeviceSettingsFactory(Provider<?> preferenceProvider, Provider<?> deviceTypeProvider,
      Provider<?> apiConfigProvider, Provider<?> featureSyncProvider, Provider<?> beepControllerProvider) {
    this.preferenceProvider = preferenceProvider;
    this.deviceTypeProvider = deviceTypeProvider;
    this.apiConfigProvider = apiConfigProvider;
    this.featureSyncProvider = featureSyncProvider;
    this.beepControllerProvider = beepControllerProvider;
  }

  @Override
  public Object get() {
    // Returns a new DeviceSettings on each call. The argument order must match the constructor:
    // preferences, device type, API config, feature sync, beep controller.
    return new DeviceSettings((PreferenceManager) preferenceProvider.get(), (DeviceType) deviceTypeProvider.get(),
        (ApiConfig) apiConfigProvider.get(), (DeviceFeatureSync) featureSyncProvider.get(),
        (BeepController) beepControllerProvider.get());
  }
}
