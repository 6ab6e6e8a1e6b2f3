/*
 * Declares a PUT that sends common device info and emits the typed update response once through a
 * Single.
 */
package app.provider

import com.skt.aidev.habilisclient.common.model.setting.RequestUpdateDeviceCommonInfo
import com.skt.aidev.habilisclient.common.model.setting.ResponseUpdateDeviceCommonInfo
import retrofit2.http.Body
import retrofit2.http.PUT
import io.reactivex.rxjava3.core.Single

interface UpdateDeviceCommonInfoService {

    /**
     * This is a relative path, so it resolves under the base URL's path.
     */
    @PUT("setting/common/device")
    fun updateDeviceCommonInfo(@Body body: RequestUpdateDeviceCommonInfo) : Single<ResponseUpdateDeviceCommonInfo>
}
