package search

import app.clientmanager.NuguClient
import app.util.DeviceUtils
import com.skt.nugu.noghelper.model.DeviceContext
import com.skt.nugu.noghelper.model.EventContext
import com.skt.nugu.noghelper.model.EventLog

// The search screen's service-log event, built the way the shrunk caller passed it: a null time or
// log type takes the record's default, a null source id is sent empty.

fun EventContext(appId: String?, sourceId: String?, actionId: String?): EventContext =
    EventContext(appId, sourceId.orEmpty(), actionId)

fun EventLog(
    timeInMillis: String?,
    serialNumber: String,
    deviceName: String,
    deviceId: String,
    os: String,
    firmwareVersion: String,
    appVersion: String,
    serverType: String,
    logType: String?,
    rquestId: String?,
    correlationId: String?,
    eventContext: EventContext,
    deviceContext: DeviceContext
): EventLog = EventLog(
    timeInMillis ?: System.currentTimeMillis().toString(),
    serialNumber, deviceName, deviceId, os, firmwareVersion, appVersion, serverType,
    logType ?: "E01001",
    rquestId, correlationId, eventContext, deviceContext
)

// The device checks the event's device context reports, under the names the search screen calls
// them by (in the order of the context's fields: Wi-Fi, gateway, DNS, ..., Bluetooth paired).

/** Whether the box has a network connection. */
fun DeviceUtils.getLaunchDeepLink(context: android.content.Context): Boolean = isNetworkConnected(context)

/** Whether the server answers (the DNS check); blocks for up to three seconds. */
fun DeviceUtils.getWakeUpWord(): Boolean = runCatching { isServerReachable() }.getOrDefault(false)

/** Whether a Bluetooth device is paired. */
fun DeviceUtils.getApiLevel(): Boolean = hasBondedDevices()

/** Whether the device gateway is connected. */
fun NuguClient.getAuthStatus(): Boolean = isConnected()
