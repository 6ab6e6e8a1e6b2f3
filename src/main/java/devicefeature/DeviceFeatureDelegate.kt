package devicefeature

/**
 * What DeviceFeatureAgent reads to build the DeviceFeature context: the device's name and id,
 * location, wakeup word, end-point detection times, versions, OTA state, the dedicated-service
 * object and the Vii agent login.
 */
interface DeviceFeatureDelegate {
    /** Feature names listed as supportedFeatures. */
    fun getSupportedLocales(): List<String>

    fun getDeviceName(): String

    fun getDeviceUniqueId(): String

    fun getEpdTimeout(): Long

    fun getEpdSilenceInterval(): Long

    fun getEpdMaxSpeechDuration(): Long

    fun getAppVersionName(): String

    fun getAppVersionCode(): String

    /** Index of the current wakeup word. */
    fun getWakeupWordIndex(): Int

    /** The location as a JSON object string. */
    fun getLocation(): String

    fun getOtaTimestamp(): Long

    fun getOtaVersion(): Int

    fun isOtaUpdateAvailable(): Boolean

    /** The dedicated-service object as a JSON string; empty when there is none. */
    fun getExtraJson(): String

    fun getLoginInfoJson(): String?

    fun getViiLoginFlag(): Boolean?

    fun getViiToken(): String?
}
