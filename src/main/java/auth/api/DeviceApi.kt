package auth.api

import okhttp3.ResponseBody
import com.skt.aidev.habilisclient.common.model.setting.ResponseGetUserDevice
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import io.reactivex.rxjava3.core.Single

/**
 * The {deviceId} placeholder and the name given to the deviceId parameter must stay identical.
 */
interface DeviceApi {
    @DELETE("auth/devices/{deviceId}")
    fun deleteDevice(
        @Path("deviceId") deviceId: String,
        @Query("needsAppPush") needsAppPush: Boolean,
        @Query("allowRevokeAction") allowRevokeAction: Boolean
    ): Single<ResponseBody>

    /** The device [deviceId]; [getMe] asks for the caller's own view of it, [isAllChild] for all its children too. */
    @GET("auth/devices/{deviceId}")
    fun get(
        @Path("deviceId") deviceId: String,
        @Query("getMe") getMe: Boolean,
        @Query("isAllChild") isAllChild: Boolean
    ): Single<ResponseGetUserDevice>
}
