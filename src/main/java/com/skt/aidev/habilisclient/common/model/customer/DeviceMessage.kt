package com.skt.aidev.habilisclient.common.model.customer

import com.skt.aidev.habilisclient.common.model.setting.ResponseDeviceMessage

/** The device message that a solution message carries: the settings server's device message. */
typealias DeviceMessage = ResponseDeviceMessage
