package auth.api

import okhttp3.ResponseBody
import retrofit2.http.DELETE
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
}
