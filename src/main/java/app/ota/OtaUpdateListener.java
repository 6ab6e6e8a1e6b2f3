package app.ota;

import android.content.Intent;

import com.skt.aidev.habilisclient.common.model.setting.ResponseUpdateDeviceCommonInfo;

/**
 * Receives the start, info, finish, error, cancel and intent events of an OTA update.
 */
public interface OtaUpdateListener {
    void onUpdateStart();
    void onUpdateInfo(ResponseUpdateDeviceCommonInfo responseUpdateDeviceCommonInfo);
    void onUpdateFinish();
    void onUpdateError();
    void onUpdateCancel();
    void onUpdateIntent(Intent intent);
    void onProgressChanged(boolean z);

    /**
     * The init model's calls, by what the bodies above do: initialize follows the update-check
     * settings (onUpdateError's subscriptions), start tells the updater the device info
     * (onUpdateFinish's broadcast), release drops the subscriptions (onUpdateStart).
     */
    default void initialize() {
        onUpdateError();
    }

    default void start() {
        onUpdateFinish();
    }

    default void release() {
        onUpdateStart();
    }
}
