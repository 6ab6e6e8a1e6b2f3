package com.skt.aidev.nugustb.service.model

import app.prefs.PreferenceManager

/**
 * The alarm sync's switch, the need-sync preference, under the names the alert model's user-change
 * steps set it by: after a logout it is turned off (the alarms are gone, nothing to sync); after a
 * login or a change of user it is turned on, which starts the sync with the server's backup.
 */
class AlarmSyncSwitch(private val preferenceManager: PreferenceManager) {
    fun setRunning(needSync: Boolean) {
        preferenceManager.needSyncAlert = needSync
    }

    fun onInternetConnectableChanged(needSync: Boolean) = setRunning(needSync)

    fun setCompleted(needSync: Boolean) = setRunning(needSync)
}
