/*
 * Chooses which of three fixed key-code tables the key handler uses, from the device type and, for
 * some types, the firmware minor version. The choice is made at construction and made again
 * whenever the firmwareVersion preference emits a present, non-blank value. Absent or blank values
 * only log an error and keep the current table. The tables are lazy companion values, built on
 * first use and shared by every instance. For firmware-dependent types the stored version is
 * parsed first, and the device itself is queried only when that parse gives 0.
 */
package app.remote.keys

import android.util.Log
import io.reactivex.rxjava3.kotlin.subscribeBy
import timber.log.Timber
import app.log.Logger
import app.logging3.DebugFlags
import app.prefs.PreferenceManager
import app.prefs.Setting
import app.util.VersionUtils
import com.skt.aidev.nugustb.device.model.DeviceType
import device.connect.DeviceController

class StbKeyCodeProvider constructor(
    private val preferenceManager: PreferenceManager,
    private val deviceType: DeviceType,
    private val deviceController: DeviceController,
) {

    companion object {
        private const val TAG = "StbKeyCodeProvider"

        /**
         * Table for the first group of device types in selectKeyCodeSet.
         */
        private val defaultKeyCodeSet: KeyCodeInfo by lazy {
            KeyCodeInfo(
                voiceUpPress = 405,
                voiceUpRelease = 396,
                voiceTexted = 410,
                voiceTextedFinish = 432,
                arrowUp = 84,
                arrowDown = 4,
                arrowLeft = 385,
                arrowRight = 24,
                arrowConfirm = 25,
                vol = 3,
                vol2 = 400,
                power = 415,
                mute = 89,
                recognitionWake = 90,
                393,
                388,
                387,
                channelPower = 133,
                channelReturn = 134,
                channelMenu = 132,
                ch2 = 397,
                ch3 = 398,
                ch4 = 399,
                number0 = 436,
                number1 = 437,
                number2 = 438,
                number3 = 439
            )
        }

        /**
         * Table for the firmware-dependent types once the minor version reaches 534.
         */
        private val newKeyCodeSet: KeyCodeInfo by lazy {
            KeyCodeInfo(
                voiceUpPress = 0,
                voiceUpRelease = 296,
                voiceTexted = 310,
                voiceTextedFinish = 333,
                arrowUp = 84,
                arrowDown = 4,
                arrowLeft = 285,
                arrowRight = 24,
                arrowConfirm = 25,
                vol = 3,
                vol2 = 300,
                power = 316,
                mute = 89,
                recognitionWake = 90,
                293,
                288,
                287,
                channelPower = 312,
                channelReturn = 313,
                channelMenu = 311,
                ch2 = 297,
                ch3 = 298,
                ch4 = 299,
                number0 = 336,
                number1 = 337,
                number2 = 338,
                number3 = 339
            )
        }

        /**
         * Table for the firmware-dependent types below 534, and for INSTRUMENTATION and
         * MOBILE_TEST.
         */
        private val oldKeyCodeSet: KeyCodeInfo by lazy {
            KeyCodeInfo(
                voiceUpPress = 0,
                voiceUpRelease = 203,
                voiceTexted = 131,
                voiceTextedFinish = 0,
                arrowUp = 84,
                arrowDown = 4,
                arrowLeft = 142,
                arrowRight = 24,
                arrowConfirm = 25,
                vol = 3,
                vol2 = 201,
                power = 97,
                mute = 89,
                recognitionWake = 90,
                141,
                172,
                194,
                channelPower = 133,
                channelReturn = 134,
                channelMenu = 132,
                ch2 = 198,
                ch3 = 199,
                ch4 = 200,
                number0 = 336,
                number1 = 337,
                number2 = 338,
                number3 = 339
            )
        }
    }

    /**
     * Computed during construction, so for firmware-dependent types building this object may call
     * deviceController. The firmware observer reassigns it later, and keyCodes always returns the
     * latest assignment.
     */
    var keyCodeSet: KeyCodeInfo = selectKeyCodeSet(deviceType)

    /** The current table, as the key handler reads it. */
    val keyCodes: KeyCodeInfo get() = keyCodeSet

    init {
        // Errors from the preference stream go to Logger.e.
        preferenceManager.observe(Setting.firmwareVersion).subscribeBy(
            onNext = { firmwareVer ->
                if (firmwareVer.isPresent() && firmwareVer.get().isNotBlank()) {
                    // The new table comes from the stored preferenceManager.firmwareVersion via
                    // selectKeyCodeSet, not from the emitted value itself.
                    keyCodeSet = selectKeyCodeSet(deviceType)
                    if (DebugFlags.isDebug) {
                        Log.d(
                            TAG,
                            "Firmware version changed. Reset STB keycode info. ver: ${firmwareVer.value}, codeInfo: $keyCodeSet",
                            null
                        )
                    }
                } else {
                    Timber.tag(TAG).e("firmware version not found. ${firmwareVer.value}")
                }
            },
            onError = Logger::e
        )
    }

    /**
     * The when is used as an expression, so it must cover every DeviceType; a new entry needs a
     * branch here before this compiles.
     */
    fun selectKeyCodeSet(type: DeviceType): KeyCodeInfo {
        return when (type) {
            DeviceType.BFX_UA300,
            DeviceType.BFX_UH200,
            DeviceType.BID_AI100,
            DeviceType.BIP_AI100,
            DeviceType.BFX_AT100,
            DeviceType.BID_AT200,
            DeviceType.BIP_UW200 -> defaultKeyCodeSet

            DeviceType.BHX_UHX00,
            DeviceType.BKO_UH600,
            DeviceType.BKO_AI700 -> {
                // Suppose the stored minor is 0: the device's fw_version is trimmed and parsed; a
                // parsed 534 selects the new table, 533 the old one.
                val minor = VersionUtils.instance.parseMinorVersion(preferenceManager.firmwareVersion)
                // When the stored version gives no minor version, ask the device directly.
                val realFirmWareMinor = if (minor == 0) {
                    deviceController.getStateProperties("fw_version")?.trim()?.let { firmwareVersion ->
                        Timber.tag(TAG).i("Retry get firmware version: $firmwareVersion")
                        VersionUtils.instance.parseMinorVersion(firmwareVersion)
                    } ?: 0
                } else {
                    minor
                }

                // Firmware minor version 534 and above uses the new key codes.
                if (realFirmWareMinor >= 534) {
                    Timber.tag(TAG).i("$type use new keycode. fw: $realFirmWareMinor")
                    newKeyCodeSet
                } else {
                    Timber.tag(TAG).i("$type use old keycode. fw: $realFirmWareMinor")
                    oldKeyCodeSet
                }
            }

            // These types ignore firmware entirely.
            DeviceType.INSTRUMENTATION,
            DeviceType.MOBILE_TEST -> oldKeyCodeSet
        }
    }
}
