/*
 * Uploads a wake-up file body for a given device type code and emits the raw response body through
 * a Single.
 */
package app.provider

import com.skt.aidev.habilisclient.common.model.setting.WakeUpPCMRequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import io.reactivex.rxjava3.core.Single

interface WakeUpPcmService {

    /**
     * The leading slash resolves from the host root, so any base URL path is dropped.
     */
    @POST("/setting/common/wakeup-file/{device_type_cd}")
    fun uploadWakeUpFile(
        @Path("device_type_cd") deviceTypeCode: String,
        @Body body: WakeUpPCMRequestBody
    ): Single<ResponseBody>

}
