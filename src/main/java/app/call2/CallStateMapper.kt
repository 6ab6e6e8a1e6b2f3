package app.call2

import io.reactivex.rxjava3.functions.Function

/**
 * Mappers owned by [CallManager2]; [kind] selects which one runs.
 */
class CallStateMapper(
    val owner: CallManager2,
    val kind: Int
) : Function<Any, Any> {

    override fun apply(value: Any): Any {
        when (kind) {
            0 -> {
                // Kind 0 casts value to SipSignalInfo and throws on any other type; every other
                // kind ignores value.
                val info = value as SipSignalInfo
                return with(owner) { info.toCallInfo() }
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
