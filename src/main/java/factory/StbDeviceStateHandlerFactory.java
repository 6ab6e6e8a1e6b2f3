/*
 * Builds one of two objects from the same eight providers: get() reads the kind, then calls each
 * provider's get in slot order and casts the results into the chosen constructor. Each call builds
 * a new object; nothing is cached here.
 */
package factory;

import app.alert.AlertManager;
import app.controller.SettingApiBundle;
import app.events2.BluetoothStateSubject;
import app.events2.NetworkStateSubject;
import app.network2.ApiServiceProvider;
import app.prefs.PreferenceManager;
import app.provider.BtvNudgedUtteranceClient;
import app.provider.DeviceSettingClient;
import app.provider.UpdateDeviceCommonInfoClient;
import app.provider.UserDevicePreferenceClient;
import app.provider.WakeUpPcmClient;
import app.screen.UtterancesManager;
import bluetooth.BluetoothStateHandler;
import com.google.gson.Gson;
import com.skt.aidev.nugustb.device.StbDeviceStateHandler;
import com.skt.aidev.nugustb.device.model.DeviceType;
import javax.inject.Provider;
import readiness.ServiceHandle;

/**
 * Kind 0 builds the box-state handler (JSON, box properties, preferences, Bluetooth and network
 * state, utterances, Bluetooth speaker handler, alerts); kind 1 the settings server's API bundle
 * from the eight clients and values in the order that the bundle takes them.
 */
public final class StbDeviceStateHandlerFactory implements xh.a_2 {
  /**
   * Providers in constructor order; slot i feeds argument i in both branches, so the caller's
   * order must match the kind it passes.
   */
  private final Provider<?>[] sources;
  private final int kind;

  public StbDeviceStateHandlerFactory(Provider<?> first, Provider<?> second, Provider<?> third, Provider<?> fourth,
      Provider<?> fifth, Provider<?> sixth, Provider<?> seventh, Provider<?> eighth, int kind) {
    this.sources = new Provider<?>[] {first, second, third, fourth, fifth, sixth, seventh, eighth};
    this.kind = kind;
  }

  @Override
  public Object get() {
    // Only 0 picks the state handler; any other kind, not just 1, falls through, so kind 5 also
    // builds a SettingApiBundle.
    if (kind == 0) {
      // A cast throws ClassCastException when a slot's provider yields another type, as when kind
      // 0 is given the bundle's providers.
      return new StbDeviceStateHandler((Gson) sources[0].get(), (ServiceHandle) sources[1].get(),
          (PreferenceManager) sources[2].get(), (BluetoothStateSubject) sources[3].get(),
          (NetworkStateSubject) sources[4].get(), (UtterancesManager) sources[5].get(),
          (BluetoothStateHandler) sources[6].get(), (AlertManager) sources[7].get());
    }
    return new SettingApiBundle((ApiServiceProvider) sources[0].get(), (DeviceSettingClient) sources[1].get(),
        (DeviceType) sources[2].get(), (UpdateDeviceCommonInfoClient) sources[3].get(),
        (PreferenceManager) sources[4].get(), (UserDevicePreferenceClient) sources[5].get(),
        (WakeUpPcmClient) sources[6].get(), (BtvNudgedUtteranceClient) sources[7].get());
  }
}
