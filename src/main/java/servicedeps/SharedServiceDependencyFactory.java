package servicedeps;

import app.ota.OtaUpdateListener;
import app.prefs.PreferenceManager;
import com.skt.aidev.nugustb.device.StbDeviceServiceConnectionHandler;
import com.skt.nugu.devicecommon.config.NuguReleaseManager;
import device.connect.DeviceController;
import javax.inject.Provider;

/**
 * Builds the handler that follows the device-control service's connection for NuguService (kind
 * 0, the one kind the service asks for), from the preferences, the device controller, the OTA
 * listener, the crash reporter and the release manager.
 */
public final class SharedServiceDependencyFactory implements xh.a_2<StbDeviceServiceConnectionHandler> {
  private final Provider<?> preferenceManager;
  private final Provider<?> deviceController;
  private final Provider<?> otaUpdateListener;
  private final Provider<?> crashlytics;
  private final Provider<?> releaseManager;

  /** {@code kind} names the merged binding; 0, the connection handler, is the only one built here. */
  public SharedServiceDependencyFactory(Provider<?> preferenceManager, Provider<?> deviceController,
      Provider<?> otaUpdateListener, Provider<?> crashlytics, Provider<?> releaseManager, int kind) {
    this.preferenceManager = preferenceManager;
    this.deviceController = deviceController;
    this.otaUpdateListener = otaUpdateListener;
    this.crashlytics = crashlytics;
    this.releaseManager = releaseManager;
  }

  @Override
  public StbDeviceServiceConnectionHandler get() {
    return new StbDeviceServiceConnectionHandler((PreferenceManager) preferenceManager.get(),
        (DeviceController) deviceController.get(), (OtaUpdateListener) otaUpdateListener.get(),
        (s4.g_2) crashlytics.get(), (NuguReleaseManager) releaseManager.get());
  }
}
