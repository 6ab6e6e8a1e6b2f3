/*
 * Drives the interactor's NUGU audio focus manager from a pair of flags: focused, and whether
 * another app made the request. Gaining focus acquires the interactor's channel asynchronously,
 * and losing focus may reopen that channel.
 */
package app.audio2

import android.util.Log
import app.logging3.DebugFlags

class AudioFocusListener(private val interactor: AudioFocusInteractorProvider.BtvAudioFocusInteractorImpl) :
    (Pair<Boolean, Boolean>) -> Unit {

    override fun invoke(pair: Pair<Boolean, Boolean>) {
        val isFocused = pair.first
        val isOtherAppRequest = pair.second

        if (DebugFlags.isLogEnabled) {
            Log.d(
                "BtvAudioFocusInteractor",
                "[audioFocusChanged] $isFocused isOtherAppRequest: $isOtherAppRequest, " +
                        "isBluetoothAcquired: ${interactor.isBluetoothAcquired}"
            )
        }

        if (isFocused) {
            interactor.nuguAudioFocusManager.acquireAsync(interactor.channelName, interactor)
        } else {
            // The channel is reopened unless Bluetooth is acquired and the loss did not come from
            // another app's request; in that case nothing happens.
            if (interactor.isBluetoothAcquired.not() || isOtherAppRequest) {
                interactor.nuguAudioFocusManager.openChannel(
                    interactor.channelName,
                    interactor,
                    "BtvAudioFocusInteractorImpl",
                    null
                )
            }
        }
    }
}
