package app.provider

import com.skt.aidev.habilisclient.common.model.setting.WakeUpPCMRequestBody
import fi.h0_2
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import wg.r_2

interface WakeUpPcmService {

    /**
     * The leading '/' resolves from the host root. deviceTypeCode is URL-encoded before insertion.
     */
    @POST("/setting/common/wakeup-file/{device_type_cd}")
    fun uploadWakeUpFile(
        @Path("device_type_cd") deviceTypeCode: String,
        @Body body: WakeUpPCMRequestBody
    ): r_2<h0_2>

}
