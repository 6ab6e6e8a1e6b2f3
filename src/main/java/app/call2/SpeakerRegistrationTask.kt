/*
 * Callable that registers with the SIP core using the given server info, device id, user id and
 * app version. It always chooses speaker audio output and returns Unit.
 */
package app.call2

import java.util.concurrent.Callable

/**
 * 전화 등록
 */
class SpeakerRegistrationTask(private val owner: CallManager2,
                              private val bizServerInfoProvider: CallRequest,
                              private val currentDeviceId: String,
                              private val currentUserId: String,
                              private val appVersion: String):
    Callable<Unit> {
    override fun call() {
        owner.sipCoreInterface.register(bizServerInfoProvider, AudioOutput.SPEAKER, currentDeviceId, currentUserId, appVersion)
    }
}
