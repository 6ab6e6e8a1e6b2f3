package app.device;

import android.content.Context;
import android.view.LayoutInflater;
import app.asr.EndPointDetectorParam;
import app.audio3.AudioController;
import app.prefs.PreferenceManager;
import device.connect.DeviceConnectConfig;
import device.control.receiver.DeviceControlConnector;
import javax.inject.Provider;

/**
 * Kind 0 gives the end-point detector settings read from the preferences on each call, kind 1 the
 * layout inflater of the given context, kind 2 the device-connect configuration over the
 * device-control connection, kind 3 (the two-provider constructor) a new local TTS manager on the
 * context and the audio controller.
 */
public final class SearchLayoutProvider implements xh.a_2 {
  private final Provider<?> source;
  private final int kind;
  private final Provider<?> second;

  public SearchLayoutProvider(Object module, Provider<?> source, int kind) {
    this.source = source;
    this.kind = kind;
    this.second = null;
  }

  /**
   * The local TTS manager's binding: {@code context} gives the context, {@code audioController}
   * the audio controller.
   */
  public SearchLayoutProvider(Provider<?> context, Provider<?> audioController) {
    this.source = context;
    this.kind = 3;
    this.second = audioController;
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
      case 2:
        return new DeviceConnectConfig((DeviceControlConnector) source.get());
      default:
        return new app.audio3.LocalTtsManager((Context) source.get(), (AudioController) second.get());
    }
  }
}
