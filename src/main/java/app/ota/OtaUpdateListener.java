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
}
