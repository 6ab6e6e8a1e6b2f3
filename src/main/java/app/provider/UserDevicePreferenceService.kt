/*
 * Reads and updates per-user device preferences at one path. GET returns the typed preference, and
 * POST sends a BaseResult body and returns the raw response body.
 */
package app.provider

import com.skt.aidev.habilisclient.common.model.setting.ResponseUserDevicePreference
import okhttp3.ResponseBody
import network.retrofit.BaseResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import io.reactivex.rxjava3.core.Single

interface UserDevicePreferenceService {

    /**
     * 사용자 device 설정 업데이트
     */
    @POST("setting/preferences/user-device")
    fun updatePreference(@Body body: BaseResult) : Single<ResponseBody>

    /**
     * This uses the same path as updatePreference and differs only by HTTP method.
     */
    @GET("setting/preferences/user-device")
    fun getPreference() : Single<ResponseUserDevicePreference>
}
