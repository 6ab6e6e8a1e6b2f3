/*
 * Supplies either a device info update call or a stored list, depending on kind. For kind 0 it
 * builds the request from preferences and Build values. It returns the update Single with logging
 * attached, and an ActionDispatcher built from the sync server and 9 handles its errors.
 */
package app.controller

import android.os.Build
import app.dispatch2.ActionDispatcher
import com.skt.aidev.habilisclient.common.model.setting.ResponseUpdateDeviceCommonInfo
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import com.skt.aidev.habilisclient.common.model.setting.RequestUpdateDeviceCommonInfo
import rxutil.log
import io.reactivex.rxjava3.functions.Supplier

/**
 * Kind 0 builds the device common info update request for the [SyncServer] in [target];
 * any other kind hands back the list held in [target].
 */
class UpdateDeviceInfoSupplier(val target: Any, val kind: Int) : Supplier<Any> {

    override fun get(): Any = when (kind) {
        0 -> {
            val syncServer = target as SyncServer
            val habilisClient = syncServer.habilisClient
            val settingCommonApi = habilisClient.settingCommonApi

            // The OS version reads like "API33__13" for SDK level 33 with release 13.
            val requestSetting = RequestUpdateDeviceCommonInfo(
                    deviceId = habilisClient.preferenceManager.deviceId,
                    deviceApplicationVersion = "3.13.5",
                    deviceFirmwareVersion = habilisClient.preferenceManager.firmwareVersion,
                    deviceModelName = Build.MODEL,
                    deviceOSVersion = "API" + Build.VERSION.SDK_INT + "__" + Build.VERSION.RELEASE,
                    deviceSdkVersion = "1.7.4".run {
                        // Keeps the first and third dash-separated parts when there are more than
                        // two, so "a-b-c" gives "a-c". "1.7.4" has no dash and stays as is.
                        split('-').let {
                            if (it.size > 2) "${it[0]}-${it[2]}" else it[0]
                        }
                    })

            settingCommonApi.service.updateDeviceCommonInfo(requestSetting).log()
                    .onErrorResumeNext(ActionDispatcher(syncServer, 9) as Function<Throwable, SingleSource<ResponseUpdateDeviceCommonInfo>>)
        }
        else -> target as List<*>
    }
}
