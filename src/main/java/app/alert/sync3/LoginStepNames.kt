package app.alert.sync3

import app.provider.DeviceV2Service
import com.skt.aidev.habilisclient.common.model.setting.ResponseDeviceV2
import io.reactivex.rxjava3.core.Single

/** The device's settings on the settings server (whose location the migration stores). */
fun DeviceV2Service.getSupported(deviceId: String): Single<ResponseDeviceV2> = getDeviceV2(deviceId)
