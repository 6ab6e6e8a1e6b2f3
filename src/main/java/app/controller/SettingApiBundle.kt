/*
 * Groups the setting API clients and the preference manager so that sync code, such as
 * UpdateDeviceInfoSupplier, reaches them through one object. Only the parameters marked val are
 * kept as properties.
 */
package app.controller

import app.network2.ApiServiceProvider
import app.prefs.PreferenceManager
import app.provider.BtvNudgedUtteranceClient
import app.provider.DeviceSettingClient
import app.provider.UpdateDeviceCommonInfoClient
import app.provider.UserDevicePreferenceClient
import app.provider.WakeUpPcmClient
import com.skt.aidev.nugustb.device.model.DeviceType

class SettingApiBundle(
    customerNoticeApi: ApiServiceProvider,
    settingUtteranceApi: DeviceSettingClient,
    deviceType: DeviceType,
    val settingCommonApi: UpdateDeviceCommonInfoClient,
    val preferenceManager: PreferenceManager,
    val settingPreferenceApi: UserDevicePreferenceClient,
    val uploadWakeupPCMApi: WakeUpPcmClient,
    val btvNudgedUtteranceGuideApi: BtvNudgedUtteranceClient
)
