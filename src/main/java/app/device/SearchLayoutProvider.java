package app.device;

import android.content.Context;
import android.view.LayoutInflater;
import app.asr.EndPointDetectorParam;
import app.prefs.PreferenceManager;
import device.connect.DeviceConnectConfig;
import device.control.receiver.DeviceControlConnector;
import javax.inject.Provider;

/**
 * Kind 0 gives the end-point detector settings read from the preferences on each call, kind 1 the
 * layout inflater of the given context, kind 2 the device-connect configuration over the
 * device-control connection.
 */
public final class SearchLayoutProvider implements xh.a_2 {
  private final Provider<?> source;
  private final int kind;

  public SearchLayoutProvider(Object module, Provider<?> source, int kind) {
    this.source = source;
    this.kind = kind;
  }

  @Override
  public Object get() {
    switch (kind) {
      case 0: {
        PreferenceManager preferences = (PreferenceManager) source.get();
        return new EndPointDetectorParam((int) (preferences.getEpdTimeoutInMillis() / 1000),
            (int) (preferences.getEpdMaxSpeechDurationInMillis() / 1000),
            (int) preferences.getEpdSilenceIntervalInMillis());
      }
      case 1:
        return LayoutInflater.from((Context) source.get());
      default:
        return new DeviceConnectConfig((DeviceControlConnector) source.get());
    }
  }
}
