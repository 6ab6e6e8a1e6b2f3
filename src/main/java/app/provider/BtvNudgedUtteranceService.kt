/*
 * Declares a Retrofit POST that sends a guide request body and emits one typed response through an
 * RxJava Single. Its leading slash makes the path resolve from the host root, not under the base
 * URL's path.
 */
package app.provider

import com.skt.aidev.habilisclient.common.model.setting.BtvNudgedUtteranceGuideBody
import com.skt.aidev.habilisclient.common.model.setting.ResponseBtvNudgedUtteranceGuide
import retrofit2.http.Body
import retrofit2.http.POST
import io.reactivex.rxjava3.core.Single

interface BtvNudgedUtteranceService {

    /**
     * BTV 넛지 발화 가이드를 조회 한다.
     */
    @POST("/btv-voice/v1/btv/voice")
    fun fetchNudgedUtteranceGuide(@Body body: BtvNudgedUtteranceGuideBody) : Single<ResponseBtvNudgedUtteranceGuide>
}
