package auth.api

import fi.h0_2
import ij.b_2
import ij.s_2
import ij.t
import wg.r_2

/**
 * The {deviceId} placeholder and the name given to the deviceId parameter must stay identical.
 */
interface DeviceApi {
    @b_2("auth/devices/{deviceId}")
    fun deleteDevice(
        @s_2("deviceId") deviceId: String,
        @t("needsAppPush") needsAppPush: Boolean,
        @t("allowRevokeAction") allowRevokeAction: Boolean
    ): r_2<h0_2>
}
