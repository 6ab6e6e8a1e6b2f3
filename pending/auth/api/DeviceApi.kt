package auth.api

import fi.h0_2
import ij.b_2
import ij.s_2
import ij.t
import io.reactivex.rxjava3.core.Single

/**
 * The {deviceId} placeholder and the name given to the deviceId parameter must stay identical.
 */
interface DeviceApi {
    @b_2("auth/devices/{deviceId}")
    fun deleteDevice(
        @s_2("deviceId") deviceId: String,
        @t("needsAppPush") needsAppPush: Boolean,
        @t("allowRevokeAction") allowRevokeAction: Boolean
    ): Single<h0_2>
}
