package api;

import android.content.Context;
import app.prefs.PrefsSettings;
import app.provider.UserDevicePreferenceClient;
import auth.api.AuthApiHolder;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Kind 0 builds the auth API holder and kind 1 the device-preference client over the given
 * Retrofit; kind 2 builds the settings store over the given context.
 */
public final class ApiHolderFactory implements xh.a_2 {
  private final Provider<?> source;
  private final int kind;

  public ApiHolderFactory(Provider<?> source, int kind) {
    this.source = source;
    this.kind = kind;
  }

  @Override
  public Object get() {
    switch (kind) {
      case 0:
        return new AuthApiHolder((Retrofit) source.get());
      case 1:
        return new UserDevicePreferenceClient((Retrofit) source.get());
      default:
        return new PrefsSettings((Context) source.get());
    }
  }
}
