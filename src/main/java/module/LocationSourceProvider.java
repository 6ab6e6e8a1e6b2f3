package module;

import android.content.Context;
import app.device.LocationProvider;
import app.prefs.PrefsSettings;
import com.google.gson.Gson;
import javax.inject.Provider;

/**
 * The location source binding: the device location that the settings store of the given context
 * keeps, read through {@link LocationProvider}.
 */
public final class LocationSourceProvider implements xh.a_2 {
  private final Provider<?> source;

  public LocationSourceProvider(Object module, Provider<?> source, int kind) {
    this.source = source;
  }

  @Override
  public Object get() {
    return new LocationProvider(new Gson(), new PrefsSettings((Context) source.get()));
  }
}
