/*
 * Answers call-setup queries from device preferences, the release manager and the config
 * repository. Device id and MDN come straight from preferences, and the peer number is a fixed
 * string. The session id and the headers are derived from configuration.
 */
package app.device;

import app.prefs.PreferenceManager;
import app.call2.CallInfoProvider;
import com.skt.nugu.devicecommon.config.NuguReleaseManager;
import network.retrofit.ConfigRepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class DeviceInfoProvider implements CallInfoProvider {
    public final PreferenceManager deviceInfo;
    public final ConfigRepository configRepository;
    public final NuguReleaseManager releaseManager;

    public DeviceInfoProvider(PreferenceManager deviceInfo, NuguReleaseManager releaseManager, ConfigRepository configRepository) {
        this.deviceInfo = deviceInfo;
        this.releaseManager = releaseManager;
        this.configRepository = configRepository;
    }

    @Override
    public String getDeviceId() {
        return this.deviceInfo.getDeviceId();
    }

    @Override
    public String getMdn() {
        return this.deviceInfo.getMdn();
    }

    @Override
    public String getPeerNumber() {
        return "3.13.5";
    }

    @Override
    public String getSessionId() {
        // The suffix is appended with no separator, so a base ending in a slash gives a session id
        // ending in "/nrtc" and one without a slash gets "nrtc" glued on directly.
        return this.releaseManager.resolveBaseUrl() + "nrtc";
    }

    @Override
    public HashMap<String, String> getHeaders() {
        // Keeps only the first value of each header name's list. The cast throws
        // ClassCastException unless toMultimap returns a TreeMap, and an empty value list makes
        // first throw.
        Map<String, List<String>> map = configRepository.getSupplierFor(false).toMultimap();
        TreeMap<String, List<String>> treeMap = (TreeMap) map;
        Collection arrayList = new ArrayList(treeMap.size());
        for (Map.Entry entry : treeMap.entrySet()) {
            arrayList.add(new Pair(entry.getKey(), CollectionsKt.first((List) entry.getValue())));
        }
        return MapsKt.toMap((List) arrayList, new HashMap());
    }
}
