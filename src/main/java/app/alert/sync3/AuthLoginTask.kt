/*
 * Builds, on demand, the deferred work chosen by type for the object held in target. Type 0 yields
 * a Completable for anonymous login: with no stored device id it looks for a hardware address on
 * eth0, then wlan0, and either runs TaskAction or waits for a device unique id setting. Type 1
 * chains a retried migration conversion with a retried device support query and always ends with
 * TaskAction. Any other type hands target back cast to StoredValue.
 */
package app.alert.sync3

import app.common.StoredValue
import app.device.DeviceResultMapper
import app.fallback.FallbackFunctions
import app.fallback.ValueFunctions
import app.filter.ErrorFilters
import app.logging.LogTree
import app.migration2.DeferredAction
import app.migration2.MigrationDependencies
import app.prefs.Setting
import app.retry.RetryHandler
import app.util.NetworkUtils.HasHardwareAddressPredicate
import app.util.NetworkUtils.InterfaceNameMatcher
import app.util.NetworkUtils.MacFormatter
import com.skt.aidev.nugu.connect.ActionConsumer2
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Supplier
import java.net.NetworkInterface
import java.util.Collections
import java.util.concurrent.TimeUnit

class AuthLoginTask(
    @JvmField val target: Any,
    @JvmField val type: Int
) : Supplier<Any> {

    override fun get(): Any {
        return when (type) {
            0 -> {
                val repository = target as AuthRepositoryImpl
                // A non-empty stored device id means no login work is needed, so this branch
                // completes at once.
                if (repository.preferenceManager.deviceId.isEmpty()) {
                    // Look for a MAC address on eth0 first, then on wlan0.
                    var macAddress: String
                    // getNetworkInterfaces may throw or return null; both leave an empty address,
                    // so the wlan0 lookup still runs.
                    try {
                        val networkInterfaces = NetworkInterface.getNetworkInterfaces()
                        macAddress = if (networkInterfaces != null) {
                            // firstOrNull keeps only the first eth0 interface that has a hardware
                            // address, so several matches still give one address.
                            Collections.list(networkInterfaces).asSequence()
                                .filter(InterfaceNameMatcher("eth0"))
                                .filter(HasHardwareAddressPredicate.instance)
                                .map(MacFormatter.instance)
                                .firstOrNull() ?: ""
                        } else {
                            ""
                        }
                    } catch (e: Exception) {
                        macAddress = ""
                    }
                    if (macAddress.isEmpty()) {
                        var wlanMacAddress = ""
                        try {
                            val networkInterfaces = NetworkInterface.getNetworkInterfaces()
                            if (networkInterfaces != null) {
                                val found = Collections.list(networkInterfaces).asSequence()
                                    .filter(InterfaceNameMatcher("wlan0"))
                                    .filter(HasHardwareAddressPredicate.instance)
                                    .map(MacFormatter.instance)
                                    .firstOrNull()
                                if (found != null) {
                                    wlanMacAddress = found
                                }
                            }
                        } catch (e: Exception) {
                            // no wlan0 address available
                        }
                        macAddress = wlanMacAddress
                    }
                    // The address itself is not passed on; only whether one was found picks
                    // between waiting and TaskAction.
                    if (macAddress.isEmpty()) {
                        LogTree.LogRoot.i("anonymousOAuthLogin but findMacAddress is empty. wait 3 seconds")
                        // Takes the first emission of deviceUniqueId; if none arrives within 3
                        // seconds, timeout and firstOrError make the Completable fail rather than
                        // wait forever.
                        repository.preferenceManager.observe(Setting.deviceUniqueId)
                            .timeout(3L, TimeUnit.SECONDS)
                            .firstOrError()
                            .flatMap(ValueFunctions.DEFAULT)
                            .ignoreElement()
                    } else {
                        Completable.fromAction(TaskAction(repository, 0))
                    }
                } else {
                    Completable.complete()
                }
            }
            1 -> {
                val migration = target as MigrationDependencies
                val convertCompletable = migration.authManager.convertMigration()
                    .retryWhen(RetryHandler(migration, 5))
                // The device id is read when get runs, before the conversion is subscribed, so the
                // query uses the value stored at that moment.
                val deviceId = migration.preferences.deviceId
                // Each failure first runs DeferredAction, then retry(10) resubscribes up to ten
                // more times, at most eleven attempts.
                val supportCompletable = Single.wrap(migration.settingDeviceApi.service.getSupported(deviceId))
                    .map(DeviceResultMapper(migration, 4))
                    .doOnError(DeferredAction(migration, 0))
                    .retry(10L)
                    .ignoreElement()
                // Support errors accepted by ErrorFilters.DEFAULT complete quietly; other errors,
                // conversion ones included, go to FallbackFunctions.DEFAULT, ActionConsumer2 sees
                // whatever still fails, and TaskAction runs on completion, error or disposal.
                convertCompletable
                    .andThen(supportCompletable.onErrorComplete(ErrorFilters.DEFAULT))
                    .onErrorResumeNext(FallbackFunctions.DEFAULT)
                    .doOnError(ActionConsumer2(migration, 1))
                    .doFinally(TaskAction(migration, 1))
            }
            else -> target as StoredValue
        }
    }
}
