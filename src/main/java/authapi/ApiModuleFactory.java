package authapi;

import android.content.Context;
import app.alert3.SetupWizardChecker;
import app.beep.AudioFocusController;
import app.provider.WakeUpPcmClient;
import auth2.AuthApiProvider;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Kind 0 builds the OAuth API and kind 1 the wake-up PCM upload client over the given Retrofit;
 * kind 2 the setup-wizard checker and any other kind the audio focus controller over the given
 * context.
 */
public final class ApiModuleFactory implements xh.a_2 {
  private final Provider<?> source;
  private final int kind;

  public ApiModuleFactory(Provider<?> source, int kind) {
    this.source = source;
    this.kind = kind;
  }

  @Override
  public Object get() {
    switch (kind) {
      case 0:
        return new AuthApiProvider((Retrofit) source.get());
      case 1:
        return new WakeUpPcmClient((Retrofit) source.get());
      case 2:
        return new SetupWizardChecker((Context) source.get());
      default:
        return new AudioFocusController((Context) source.get());
    }
  }
}
