package auth;

import app.alert.sync3.AuthRepositoryImpl;
import app.prefs.PreferenceManager;
import auth.api.AuthApiHolder;
import auth.api.DeviceApiHolder;
import auth2.AuthApiProvider;
import com.google.gson.Gson;
import com.skt.aidev.nugustb.device.model.DeviceType;
import config.ApiConfig;
import javax.inject.Provider;

/**
 * Builds the auth manager (AuthRepositoryImpl) from the preferences, the device, OAuth and user
 * auth APIs, Gson, the API configuration and the device type; a new one on each call, which the
 * component wraps in a double check.
 */
public final class AuthManagerImplFactory implements xh.a_2<AuthRepositoryImpl> {
  private final Provider<?> preferenceManager;
  private final Provider<?> deviceApi;
  private final Provider<?> authApi;
  private final Provider<?> authApiHolder;
  private final Provider<?> gson;
  private final Provider<?> apiConfig;
  private final Provider<?> deviceType;

  public AuthManagerImplFactory(Provider<?> preferenceManager, Provider<?> deviceApi, Provider<?> authApi,
      Provider<?> authApiHolder, Provider<?> gson, Provider<?> apiConfig, Provider<?> deviceType) {
    this.preferenceManager = preferenceManager;
    this.deviceApi = deviceApi;
    this.authApi = authApi;
    this.authApiHolder = authApiHolder;
    this.gson = gson;
    this.apiConfig = apiConfig;
    this.deviceType = deviceType;
  }

  @Override
  public AuthRepositoryImpl get() {
    return new AuthRepositoryImpl((PreferenceManager) preferenceManager.get(), (DeviceApiHolder) deviceApi.get(),
        (AuthApiProvider) authApi.get(), (AuthApiHolder) authApiHolder.get(), (Gson) gson.get(),
        (ApiConfig) apiConfig.get(), (DeviceType) deviceType.get());
  }
}
