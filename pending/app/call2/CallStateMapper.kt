package app.call2

import app.functional.g_2

/**
 * Mappers owned by [CallManager2]; [kind] selects which one runs.
 */
class CallStateMapper(
    val owner: CallManager2,
    val kind: Int
) : g_2<Any, Any> {

    override fun a_6(value: Any): Any {
        when (kind) {
            0 -> {
                // Kind 0 casts value to SipSignalInfo and throws on any other type; every other
                // kind ignores value.
                val info = value as SipSignalInfo
                return owner.toCallInfo(info)
            }
            else -> {
                // Registers again with the current device settings.
                return owner.register(
                    owner.sipConfig.deviceId,
                    owner.sipConfig.userId,
                    owner.sipDomain,
                    owner.sipConfig.password
                )
            }
        }
    }

}
