/*
 * Fetches one device's v2 settings by id as an RxJava Single.
 */
package app.provider

import com.skt.aidev.habilisclient.common.model.setting.ResponseDeviceV2
import retrofit2.http.GET
import retrofit2.http.Path
import io.reactivex.rxjava3.core.Single

interface DeviceV2Service {

    /**
     * With encoded = true, deviceId goes into the path exactly as given.
     */
    @GET("setting/devices/{deviceId}/v2")
    fun getDeviceV2(@Path("deviceId", encoded = true) deviceId: String): Single<ResponseDeviceV2>

}
