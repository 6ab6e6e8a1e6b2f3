package app.audio2

import com.skt.aidev.nugustb.device.model.DeviceType
import com.skt.aidev.nugustb.device.model.StbGroup

/** The device's group, as the speaker factory reads it. */
fun DeviceType.getGroup(): StbGroup = group
