/*
 * Relays local text-to-speech playback events during an OTA update to the connected device. Each
 * callback logs its event and checks the update preference on the shared OtaUpdateManager.
 * Depending on that check, it may re-send the update started or finished signal. It then sends a
 * fixed JSON TTS state command through the manager's device controller.
 */
package app.ota;

import timber.log.Timber;
import device.connect.DeviceController;
import app.audio3.PlayerError;
import app.audio3.Player2;

public final class OtaTtsListener implements Player2.PlaybackListener {
    /**
     * Shared manager supplying the update preference, the update signals and the device controller
     * to every callback.
     */
    public final OtaUpdateManager controller;

    @Override
    public final void setLoop(boolean z) {
        Object[] objArr = new Object[0];
        Timber.i("=========== OTA Local TTS Stop ===========", objArr);
        // On stop, the update state is restored before speech end is reported.
        if (this.controller.preferenceManager.isAppUpdateStart()) {
            this.controller.sendUpdateStarted();
        }
        this.controller.deviceController.sendCommand(
                "{\"domain\":\"nugu_state\",\"sub_domain\":\"tts\",\"command\":\"tts_speech_end\"}", false);
    }

    /**
     * On playback start, when no app update has started, the update is reported finished before
     * the device is told speech has begun.
     */
    @Override
    public final void setRepeat(boolean z) {
        Object[] objArr = new Object[0];
        Timber.i("=========== OTA Local TTS Start ==========", objArr);
        OtaUpdateManager otaUpdateManager = this.controller;
        if (!otaUpdateManager.preferenceManager.isAppUpdateStart()) {
            otaUpdateManager.sendUpdateFinished();
        }
        this.controller.deviceController.sendCommand(
                "{\"domain\":\"nugu_state\",\"sub_domain\":\"tts\",\"command\":\"tts_speech_start\"}", false);
    }

    /**
     * Error is the only callback that sends either signal, started or finished, matching the
     * preference, so the device's update state is resynced before speech end is reported.
     */
    @Override
    public final void onError(PlayerError playerError) {
        Object[] objArr = new Object[0];
        Timber.i("=========== OTA Local TTS Error ===========", objArr);
        OtaUpdateManager otaUpdateManager = this.controller;
        if (otaUpdateManager.preferenceManager.isAppUpdateStart()) {
            otaUpdateManager.sendUpdateStarted();
        } else {
            otaUpdateManager.sendUpdateFinished();
        }
        otaUpdateManager.deviceController.sendCommand(
                "{\"domain\":\"nugu_state\",\"sub_domain\":\"tts\",\"command\":\"tts_speech_end\"}", false);
    }

    public OtaTtsListener(OtaUpdateManager otaUpdateManager) {
        this.controller = otaUpdateManager;
    }

    /**
     * Completion is handled like stop: the started signal is re-sent only while an update is in
     * progress, then speech end follows.
     */
    @Override
    public final void setShuffle(boolean z) {
        Object[] objArr = new Object[0];
        Timber.i("=========== OTA Local TTS Complete ===========", objArr);
        if (this.controller.preferenceManager.isAppUpdateStart()) {
            this.controller.sendUpdateStarted();
        }
        this.controller.deviceController.sendCommand(
                "{\"domain\":\"nugu_state\",\"sub_domain\":\"tts\",\"command\":\"tts_speech_end\"}", false);
    }
}
