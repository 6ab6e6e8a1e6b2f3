/*
 * Wraps five providers. Each get call reads all five in a fixed order, casts their values to the
 * controller's parameter types and passes them to a new MineVikController. Nothing is cached, so
 * every call yields a fresh controller built from whatever the providers return at that moment.
 */
package power;

import app.audio3.Player2;
import app.audio3.SoundPlayer;
import app.clientmanager.NuguClient;
import com.skt.aidev.nugustb.base.lifecycle.NuguServiceLifecycleObserver;
import device.connect.DeviceController;
import javax.inject.Provider;
import minevik.MineVikController;

/**
 * Builds the Bluetooth speaker mode's handler (beeps, local prompts, the client, the device
 * controller), which the box-state handler hands each Bluetooth state to.
 */
public final class PowerStateHandlerFactory implements xh.a_2 {
  /**
   * These are wildcard providers, and only the casts in get fix their expected types. A provider
   * of the wrong type is not caught here and throws ClassCastException only when get runs.
   */
  private final Provider<?> beepPlayerProvider;
  private final Provider<?> localTtsProvider;
  private final Provider<?> clientProvider;
  private final Provider<?> deviceControllerProvider;
  private final Provider<?> lifecycleProvider;

  public PowerStateHandlerFactory(Provider<?> beepPlayerProvider, Provider<?> localTtsProvider,
      Provider<?> clientProvider, Provider<?> deviceControllerProvider, Provider<?> lifecycleProvider) {
    this.beepPlayerProvider = beepPlayerProvider;
    this.localTtsProvider = localTtsProvider;
    this.clientProvider = clientProvider;
    this.deviceControllerProvider = deviceControllerProvider;
    this.lifecycleProvider = lifecycleProvider;
  }

  @Override
  public Object get() {
    return new MineVikController((SoundPlayer) beepPlayerProvider.get(), (Player2) localTtsProvider.get(),
        (NuguClient) clientProvider.get(), (DeviceController) deviceControllerProvider.get(),
        (NuguServiceLifecycleObserver) lifecycleProvider.get());
  }
}
