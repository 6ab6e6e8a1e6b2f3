package api;

import app.provider.DeviceV2Client;
import app.watchstatus.PageHistory;
import auth.api.DeviceApiHolder;
import com.google.gson.Gson;
import com.skt.nugu.devicecommon.config.NuguReleaseManager;
import config.ApiConfig;
import device.connect.DeviceControl;
import device.control.receiver.DeviceControlProxy;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Kind 0 builds the device auth API and kind 1 the device-settings client over the given Retrofit;
 * kind 2 the page history over Gson; kind 3 the API configuration of the given release; any other
 * kind the device-control proxy over the given connection.
 */
public final class ApiProviderFactory implements xh.a_2 {
  private final Provider<?> source;
  private final int kind;

  public ApiProviderFactory(Provider<?> source, int kind) {
    this.source = source;
    this.kind = kind;
  }

  @Override
  public Object get() {
    switch (kind) {
      case 0:
        return new DeviceApiHolder((Retrofit) source.get());
      case 1:
        return new DeviceV2Client((Retrofit) source.get());
      case 2:
        return new PageHistory((Gson) source.get());
      case 3:
        return new ApiConfig((NuguReleaseManager) source.get());
      default:
        return new DeviceControlProxy((DeviceControl) source.get());
    }
  }
}
