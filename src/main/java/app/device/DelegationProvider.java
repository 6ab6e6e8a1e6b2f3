package app.device;

import app.audio.source.AlertPlayer;
import app.controller.SettingApiBundle;
import app.util.IdleChecker;
import app.wakeup.WakeUpPcmUploader;
import com.skt.aidev.nugu.connect.NuguDelegationController;
import delegation.DelegationClient;
import javax.inject.Provider;

/**
 * Kind 0 hands out the call module's audio source switcher as the recognizer's audio source
 * factory, kind 1 builds the delegation client over the delegation controller; the two-provider
 * form builds the wake-up PCM uploader over the settings API, sending while the assistant is idle.
 */
public final class DelegationProvider implements xh.a_2 {
  private final Provider<?> first;
  private final Provider<?> second;
  private final int kind;

  public DelegationProvider(Object module, Provider<?> source, int kind) {
    this.first = source;
    this.second = null;
    this.kind = kind;
  }

  public DelegationProvider(Provider<?> settingApiProvider, Provider<?> idleCheckerProvider) {
    this.first = settingApiProvider;
    this.second = idleCheckerProvider;
    this.kind = 2;
  }

  @Override
  public Object get() {
    switch (kind) {
      case 0:
        return (AlertPlayer) first.get();
      case 1:
        return new DelegationClient((NuguDelegationController) first.get());
      default:
        return new WakeUpPcmUploader((SettingApiBundle) first.get(), (IdleChecker) second.get());
    }
  }
}
