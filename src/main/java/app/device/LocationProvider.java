/*
 * Reads the stored location JSON from preferences, parses it with Gson into a DeviceLocationInfo,
 * and copies its latitude and longitude into a new Location2.
 */
package app.device;

import app.location.Location2;
import app.location.LocationSource;
import app.prefs.PreferenceManager;
import com.skt.nugu.agent.devicefeature.model.location.DeviceLocationInfo;
import com.google.gson.Gson;

public final class LocationProvider implements LocationSource {

    public final Gson parser;
    public final PreferenceManager deviceInfo;

    public LocationProvider(Gson parser, PreferenceManager deviceInfo) {
        this.parser = parser;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public Location2 getLocation() {
        String s = deviceInfo.getLocation();
        // For a null or empty stored string Gson returns null, and the next line then throws a
        // NullPointerException.
        DeviceLocationInfo info = this.parser.fromJson(s, DeviceLocationInfo.class);
        return new Location2(info.getLatitude(), info.getLongitude());
    }
}
