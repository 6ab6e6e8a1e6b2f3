package app.lanledex.callbacks

import app.events2.NetworkStateSubject
import app.screen.UtterancesManager
import app.stb.devicesync.DeviceFeatureSync
import device.connect.DeviceConnectConfig

/*
 * The calls that the service-model callbacks make on the models' parts, under the names they make
 * them by: each hands on to the member that does that work.
 */

/** Init done: the guides come back from the local cache and follow the screen again. */
fun UtterancesManager.refresh() = restoreFromDb()

/** Drops the cached guides (they are fetched again for the new setting). */
fun UtterancesManager.reset() = clearCache()

/** Posts the device's settings to the settings server. */
fun DeviceFeatureSync.backup() = postDevicePreferences()

val NetworkStateSubject.isInternetAvailable: Boolean get() = isInternetAvailable()

/** The log tag of the device-control client. */
val DeviceConnectConfig.tag: String get() = logTag
