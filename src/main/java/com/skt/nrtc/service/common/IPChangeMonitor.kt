/*
 * Polls the active network once a second and calls a registered callback when the local address or
 * the Wi-Fi SSID changes, or when the network returns after a disconnected poll.
 * startIPChangeMonitoring stores the context and callback, then starts a Timer whose task runs
 * checkIPChanged. checkIPChanged compares the first non-loopback address on an "rmnet" interface
 * (mobile) or a "wlan" interface (Wi-Fi) against the remembered values. Each detected change goes
 * through triggerReInviteByCondition, which holds back the callback while airplane mode is on.
 * Every entry point is synchronized on the object, so timer polls and callers never interleave,
 * and getCurrentIP reads the same values once without notifying.
 */
package com.skt.nrtc.service.common

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.provider.Settings
import com.skt.nrtc.pjsip.util.CallLog
import java.net.NetworkInterface
import java.net.UnknownHostException
import java.util.Collections
import java.util.Timer
import java.util.TimerTask

object IPChangeMonitor {

    /**
     * Last address seen on the matched interface; null until the first connected poll, which only
     * logs it and does not notify.
     */
    private var previousLocalIP: String? = null
    /**
     * Updated by every matched wlan poll but never by mobile polls, so after a stretch on mobile
     * it still holds the earlier SSID.
     */
    private var previousWifiSSID: String? = null
    /**
     * Set by startIPChangeMonitoring and also by getCurrentIP; while it is null, checkIPChanged
     * does nothing.
     */
    private var mContext: Context? = null
    /**
     * True only during the first connected poll after a disconnected one, so a callback fires even
     * when the address and SSID are unchanged.
     */
    private var connectedAfterDisconnected: Boolean = false
    /**
     * Set by a poll with no connected network, or when airplane mode blocks a callback, and
     * cleared on the next connected poll.
     */
    private var preStateNetworkDisconnected: Boolean = false
    private var ipChangeMonitoringToManagerCB: IIPChangeMonitoringToManagerCallBack? = null
    /**
     * Non-null exactly while monitoring runs, and the guard that makes a repeated start return
     * false and an idle cancel do nothing.
     */
    private var timer: Timer? = null
    private var TAG = "SIPCALL_API: IPChangeMonitor"

    /**
     * Runs on each timer tick. Example: poll 1 finds no network, so preStateNetworkDisconnected
     * becomes true. Poll 2 finds Wi-Fi with the same address and SSID, so
     * connectedAfterDisconnected becomes true and the callback fires once. Poll 3 resets the flag
     * to false and stays quiet.
     */
    @Synchronized
    internal fun checkIPChanged() {
        mContext?.let {
            try {
                val conMgr = it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = conMgr.activeNetworkInfo

                try {
                    if (networkInfo != null && networkInfo.isConnected) {
                        // Recomputed on every connected poll so that the reconnect signal lasts a
                        // single tick.
                        connectedAfterDisconnected = false
                        if (preStateNetworkDisconnected) {
                            connectedAfterDisconnected = true
                        }
                        preStateNetworkDisconnected = false
                        // Only the first non-loopback address the enumeration yields on a matching
                        // interface is compared, because break@en ends the whole search there. If
                        // the active type is neither mobile nor Wi-Fi, or no interface name
                        // matches, only the flags change.
                        en@ for (en in Collections.list(NetworkInterface.getNetworkInterfaces())) {
                            for (enumIpAddr in Collections.list(en.inetAddresses)) {
                                if (networkInfo != null &&
                                        networkInfo.type == ConnectivityManager.TYPE_MOBILE &&
                                        en.name.contains("rmnet") && !enumIpAddr.isLoopbackAddress) {
                                    val currentLocalIP = enumIpAddr.hostAddress
                                    // A switch from mobile to Wi-Fi normally changes the address,
                                    // so it is reported through this branch.
                                    if (currentLocalIP != previousLocalIP) {
                                        if (previousLocalIP != null) {
                                            CallLog.LOGI(TAG, "REINVITE:IP - rmnet: IP Changed: preStateNetworkDisconnected : " +
                                                    preStateNetworkDisconnected + " connectedAfterDisconnected : " +
                                                    connectedAfterDisconnected)
                                            CallLog.LOGI(TAG, "REINVITE:IP - rmnet: IP Changed: $previousLocalIP -> $currentLocalIP")
                                            triggerReInviteByCondition()
                                        } else {
                                            CallLog.LOGI(TAG, "rmnet: IP $currentLocalIP")
                                        }
                                        // Stored even when airplane mode held back the callback;
                                        // the retry then comes from preStateNetworkDisconnected
                                        // instead.
                                        previousLocalIP = currentLocalIP
                                    } else if (connectedAfterDisconnected) {
                                        CallLog.LOGI(TAG, "REINVITE:IP - rmnet: preStateNetworkDisconnected : " +
                                                preStateNetworkDisconnected + " connectedAfterDisconnected : " +
                                                connectedAfterDisconnected)
                                        triggerReInviteByCondition()
                                    }
                                    break@en
                                }
                                if (networkInfo != null &&
                                        networkInfo.type == ConnectivityManager.TYPE_WIFI &&
                                        en.name.contains("wlan") && !enumIpAddr.isLoopbackAddress) {
                                    val wifiMgr =
                                            mContext!!.getSystemService(Context.WIFI_SERVICE) as WifiManager
                                    val wifiInfo = wifiMgr.connectionInfo
                                    val currentWifiSSID = wifiInfo.ssid
                                    val currentLocalIP = enumIpAddr.hostAddress
                                    if (currentLocalIP != previousLocalIP) {
                                        if (previousLocalIP != null) {
                                            CallLog.LOGI(TAG, "REINVITE:IP - wlan: IP Changed: preStateNetworkDisconnected : " +
                                                    preStateNetworkDisconnected + " connectedAfterDisconnected : " +
                                                    connectedAfterDisconnected)
                                            CallLog.LOGI(TAG, "REINVITE:IP - wlan: IP Changed: $previousLocalIP -> $currentLocalIP")
                                            triggerReInviteByCondition()
                                        } else {
                                            CallLog.LOGI(TAG, "wlan: IP $currentLocalIP")
                                        }
                                        previousLocalIP = currentLocalIP
                                    } else if (currentWifiSSID != previousWifiSSID) {
                                        if (previousWifiSSID != null) {
                                            CallLog.LOGI(TAG, "REINVITE:IP - wlan: SSID Changed: preStateNetworkDisconnected: " +
                                                    preStateNetworkDisconnected + " connectedAfterDisconnected: " +
                                                    connectedAfterDisconnected)
                                            CallLog.LOGI(TAG, "REINVITE:IP - wlan: SSID Changed: $previousWifiSSID -> $currentWifiSSID")
                                            triggerReInviteByCondition()
                                        } else {
                                            CallLog.LOGI(TAG, "wlan: SSID $currentWifiSSID")
                                        }
                                    } else if (connectedAfterDisconnected) {
                                        CallLog.LOGI(TAG, "REINVITE:IP - wlan: preStateNetworkDisconnected : " +
                                                preStateNetworkDisconnected + " connectedAfterDisconnected : " +
                                                connectedAfterDisconnected)
                                        triggerReInviteByCondition()
                                    }
                                    // Saved in every wlan branch, so the first Wi-Fi poll sets the
                                    // SSID baseline without notifying.
                                    previousWifiSSID = currentWifiSSID
                                    break@en
                                }
                            }
                        }
                    } else {
                        // previousLocalIP is kept, so after reconnecting the address is compared
                        // with its value from before the outage.
                        preStateNetworkDisconnected = true
                        connectedAfterDisconnected = false
                    }
                } catch (e: UnknownHostException) {
                    CallLog.LOGE(TAG,"doInBackground exception " + e.message)
                }
            } catch (e: Exception) {
                CallLog.LOGE(TAG,"doInBackground exception " + e.message)
            }
        }
    }

    /**
     * A missing setting counts as 0, so only a stored value of 1 means on.
     */
    private fun isAirPlaneModeOn(context: Context): Boolean {
        return Settings.Global.getInt(
            context.contentResolver,
            Settings.Global.AIRPLANE_MODE_ON, 0) == 1
    }


    /**
     * Called only from checkIPChanged, so it runs on the timer thread with the object lock held,
     * and so does the callback.
     */
    private fun triggerReInviteByCondition() {
        if (isAirPlaneModeOn(mContext!!)) {
            // Stay marked as disconnected so the next connected check triggers the re-INVITE.
            CallLog.LOGI(TAG, "AirPlane Mode is On - do not trigger re-invite")
            preStateNetworkDisconnected = true
            return
        }

        ipChangeMonitoringToManagerCB?.onIPChanged()
    }

    /**
     * Method cancel the monitoring IP change.
     */
    @Synchronized
    fun cancelIPChangeMonitoring() {
        // A poll cannot be half-finished here because both methods hold the lock. A cancelled
        // Timer cannot be reused, which is why start creates a new one.
        timer?.let {
            it.cancel()
            timer = null
            mContext = null
            ipChangeMonitoringToManagerCB = null
            // Cleared so that a later start treats its first poll as a baseline and does not
            // notify.
            previousLocalIP = null
            previousWifiSSID = null
            preStateNetworkDisconnected = false
            connectedAfterDisconnected = false
            CallLog.LOGI(TAG, "cancelIPChangeMonitoring")
        }

    }

    /**
     * Method gets current IP info
     * @return: LocalIP, WifiSsid
     */
    @Synchronized
    fun getCurrentIP(context: Context?): Pair<String, String> {
        // Replaces the context the monitor polls with, even while it runs; passing null stops
        // later polls from doing anything until a context is set again.
        mContext = context

        context?.let {
            try {
                val conMgr = it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = conMgr.activeNetworkInfo

                try {
                    if (networkInfo != null && networkInfo.isConnected) {

                        // Returns at the first matching non-loopback address, using the same
                        // interface rules as checkIPChanged; a mobile result carries an empty
                        // SSID.
                        en@ for (en in Collections.list(NetworkInterface.getNetworkInterfaces())) {
                            for (enumIpAddr in Collections.list(en.inetAddresses)) {
                                if (networkInfo != null &&
                                        networkInfo.type == ConnectivityManager.TYPE_MOBILE &&
                                        en.name.contains("rmnet") && !enumIpAddr.isLoopbackAddress) {
                                    CallLog.LOGI(TAG, "getCurrentIP rmnet ${enumIpAddr.hostAddress}")
                                    return Pair(enumIpAddr.hostAddress, "")
                                }
                                if (networkInfo != null &&
                                    networkInfo.type == ConnectivityManager.TYPE_WIFI &&
                                    en.name.contains("wlan") && !enumIpAddr.isLoopbackAddress) {
                                    val wifiMgr =
                                        mContext!!.getSystemService(Context.WIFI_SERVICE) as WifiManager
                                    CallLog.LOGI(TAG, "getCurrentIP wlan ${enumIpAddr.hostAddress} ${wifiMgr.connectionInfo.ssid}")
                                    return Pair(enumIpAddr.hostAddress, wifiMgr.connectionInfo.ssid)
                                }
                            }
                        }
                    } else {
                        CallLog.LOGI(TAG, "getCurrentIP network disconnected")
                        return Pair("", "")
                    }
                } catch (e: UnknownHostException) {
                    CallLog.LOGE(TAG,"doInBackground exception " + e.message)
                }
            } catch (e: Exception) {
                CallLog.LOGE(TAG,"doInBackground exception " + e.message)
            }
        }

        CallLog.LOGI(TAG, "getCurrentIP network check error")
        // The same empty pair is returned for no matching interface, an exception, or a
        // disconnected network, so callers cannot tell these cases apart.
        return Pair("", "")
    }

    /**
     * Method starts the monitoring IP change.
     * @param context context of Android Application
     * @param cb CallBack for notifying the monitoring IP change to Manager
     */
    @Synchronized
    fun startIPChangeMonitoring(context: Context, cb: IIPChangeMonitoringToManagerCallBack):Boolean {
        // A second call while monitoring runs returns false and keeps the first context and
        // callback.
        if (timer == null) {
            mContext = context
            timer = Timer()
            ipChangeMonitoringToManagerCB = cb

            val timerTask = object : TimerTask() {
                override fun run() {
                    checkIPChanged()
                }
            }
            // Runs first at once, then with a 1000 ms fixed delay on the Timer's own thread, so a
            // slow poll pushes back the later ones.
            timer?.schedule(timerTask, 0, 1000)
            CallLog.LOGI(TAG, "startIPChangeMonitoring")
            return true
        } else {
            return false
        }
    }

}
