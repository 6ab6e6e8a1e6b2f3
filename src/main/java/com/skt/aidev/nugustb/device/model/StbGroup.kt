package com.skt.aidev.nugustb.device.model

/**
 * Each DeviceType belongs to exactly one of these groups.
 */
enum class StbGroup {
    UHD,
    SMART,
    AISTB
}
