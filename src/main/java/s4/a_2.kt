package s4

import app.controller.SyncServer
import app.controller.UpdateDeviceInfoSupplier
import com.skt.aidev.habilisclient.common.model.setting.ResponseUpdateDeviceCommonInfo
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/**
 * Merged lambdas of the service's models; [kind] selects the body. Kind 6: the sync server's state
 * to the device common info update sent to the settings server (built when it is subscribed).
 */
class a_2(private val target: Any, private val kind: Int) : Function<Any, SingleSource<ResponseUpdateDeviceCommonInfo>> {
    override fun apply(value: Any): SingleSource<ResponseUpdateDeviceCommonInfo> = when (kind) {
        6 -> {
            val syncServer = target as SyncServer
            // The state itself is not read: each sync request sends the device's current info.
            Single.defer {
                @Suppress("UNCHECKED_CAST")
                UpdateDeviceInfoSupplier(syncServer, 0).get() as SingleSource<ResponseUpdateDeviceCommonInfo>
            }
        }
        else -> throw IllegalArgumentException("s4.a_2: no body for kind $kind")
    }
}
