/*
 * Assigns each DeviceType a transport version group, and GRPC_V2 lists every model.
 */
package com.skt.aidev.nugustb.device.model

enum class TransportVersionGroup(val transportUsingDeviceList: List<DeviceType>) {
    GRPC_V2(DeviceType.values().toList());

    fun hasTransportVersion(deviceType: DeviceType): Boolean {
        return transportUsingDeviceList.contains(deviceType)
    }

    companion object {
        fun findByDeviceType(deviceType: DeviceType): TransportVersionGroup {
            // Because GRPC_V2 contains every constant, find always returns it.
            return values().find {
                it.hasTransportVersion(deviceType)
            } ?: GRPC_V2
        }
    }
}
