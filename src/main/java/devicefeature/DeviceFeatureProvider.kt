package devicefeature

import com.skt.nugu.agent.devicefeature.model.theme.DeviceUserThemeInfo

/**
 * The stored device settings behind the DeviceFeature interface: reads and writes each feature's
 * value, resets a feature to its default, lists the supported features and backs the settings up.
 */
interface DeviceFeatureProvider : DeviceFeatureDelegate {
    fun getDefaultValue(): String

    fun getDefaultName(): String

    fun getPackageName(): String

    fun isFirstRun(): Boolean

    fun getUserId(): String

    fun getDeviceId(): String?

    fun isDeviceRegistered(): Boolean

    fun getThemeKey(): String?

    fun getSwVersion(): String

    fun getRefreshToken(): String

    override fun getDeviceName(): String

    override fun getLocation(): String?

    fun getVolume(): Int

    fun isMicEnabled(): Boolean

    fun getLastSyncTime(): Long

    fun setToken(accessToken: String?)

    fun setDeviceId(deviceId: String?)

    fun setDeviceName(value: String)

    override fun setLocation(value: String)

    fun setVolume(volume: Int)

    fun setMicEnabled(enabled: Boolean)

    fun setThemeKey(value: String)

    override fun setUserTheme(receiveThemeInfo: DeviceUserThemeInfo)

    fun getSomeFlag(): Boolean?

    /** Resets the feature named by [featureKey] (a DeviceFeatureKey key) to its default. */
    fun applyFeature(featureKey: String)

    fun setBeepEnabled(enabled: Boolean)

    fun setEffectEnabled(enabled: Boolean)

    fun setWakeupVolume(volume: Int)

    fun isOtaEnabled(): Boolean

    fun setOtaTime(time: Long)

    fun setWakeupEffect(enabled: Boolean)

    fun getBrightness(): Long

    fun getBeepVolume(): Int

    fun getWakeupVolume(): Int

    fun setResponseFailEffect(enabled: Boolean)

    fun setLanguage(value: String)

    override fun getEpdTimeout(): Long

    fun setEpdEndTime(epdEndTime: Long)

    fun setEpdStartTime(epdStartTime: Long)

    override fun setEpdTimeout(epdTimeout: Long)

    /** The supported features, as DeviceFeatureKey constant names. */
    fun getFeatureKeys(): List<String>

    fun getEmptyString(): String

    /** Sends the stored settings to the backup server. */
    fun backupUserData()
}
