package devicefeature;

import com.skt.nugu.agent.devicefeature.model.theme.DeviceUserThemeInfo;
import java.util.List;

/**
 * The device settings behind DeviceFeatureAgent: what it reads to build the DeviceFeature context
 * (the device's name and id, location, wakeup word, end-point detection times, versions, OTA
 * state, the dedicated-service object and the Vii agent login), and what the Set and UnSet
 * directives write. The Get directive reads the same values under its own names.
 */
public interface DeviceFeatureDelegate {
    /** Feature names listed as supportedFeatures. */
    List<String> getSupportedLocales();

    String getDeviceName();

    String getDeviceUniqueId();

    long getEpdTimeout();

    long getEpdSilenceInterval();

    long getEpdMaxSpeechDuration();

    String getAppVersionName();

    String getAppVersionCode();

    /** Id of the current wakeup word (a WakeWord id). */
    int getWakeupWordIndex();

    /** The location as a JSON object string. */
    String getLocation();

    long getOtaTimestamp();

    int getOtaVersion();

    boolean isOtaUpdateAvailable();

    /** The dedicated-service object as a JSON string; empty when there is none. */
    String getExtraJson();

    String getLoginInfoJson();

    Boolean getViiLoginFlag();

    String getViiToken();

    boolean isWakeupBeepEnabled();

    boolean isResponseSuccessBeepEnabled();

    boolean isResponseFailBeepEnabled();

    String hotspotSsid();

    String hotspotPassword();

    /** The user theme as a JSON object string, or null. */
    String userTheme();

    void setLocation(String location);

    void setWakeupId(int wakeupId);

    void setPcmUpload(boolean pcmUpload);

    void setWakeupBeep(boolean enabled);

    void setResponseSuccessBeep(boolean enabled);

    void setResponseFailBeep(boolean enabled);

    void setOtaPeriod(long period);

    void setOtaBatteryLevel(int batteryLevel);

    void setOtaGuideTts(boolean guideTts);

    void setUserTheme(DeviceUserThemeInfo theme);

    void setHotspotSsid(String ssid);

    void setHotspotPassword(String password);

    void setEpdTimeout(long timeout);

    void setEpdSilenceInterval(long interval);

    void setEpdMaxSpeechDuration(long duration);

    /** The dedicated-service object as a JSON string. */
    void setDedicatedService(String dedicatedService);

    /** The Vii agent's login as a JSON object string. */
    void setViiAgentAuthInfo(String authInfo);

    void setViiAgentLoginCommand(String command);

    /** Resets the feature named by [featureKey] (a DeviceFeatureKey constant name) to its default. */
    void unsetFeature(String featureKey);

    /** Tells the settings' listeners that values changed. */
    void notifyChanged();

    // The Get directive's names for values the context reads.

    default int wakeupId() { return getWakeupWordIndex(); }

    default long otaPeriod() { return getOtaTimestamp(); }

    default int otaBatteryLevel() { return getOtaVersion(); }

    default boolean otaGuideTts() { return isOtaUpdateAvailable(); }

    default String sdkVersion() { return getAppVersionName(); }

    default String driverVersion() { return getAppVersionCode(); }

    default String viiAgentAuthInfo() { return getLoginInfoJson(); }

    default Boolean didCustomerInfo() { return getViiLoginFlag(); }

    default String ucxId() { return getViiToken(); }
}
