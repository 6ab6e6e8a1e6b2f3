/*
 * Handles cross-process requests from client apps to connect to or register with the proxy, and to
 * disconnect from it. Each connect path first loads a client key from the stored auth token. If
 * that fails, it reports NOT_AUTHORIZED_CLIENT and stops the state observer. Otherwise it issues a
 * fresh Binder token, asks the delegation controller to connect the caller's package, and starts
 * the state observer. Disconnect paths reverse this: they notify the listener, disconnect the
 * package, stop the observer and clear the token. Calls into the client go through runSafely,
 * which treats a dead client process as a disconnect.
 */
package com.skt.aidev.nugu.connect

import android.app.ActivityManager
import android.content.pm.ApplicationInfo
import android.os.Binder
import android.os.DeadObjectException
import android.os.IBinder
import android.text.TextUtils
import app.clientmanager.NuguClient
import app.connection.ClientConfigProvider
import app.events2.TtsStateSubject
import app.globalkey.ForegroundPackageTracker
import io.reactivex.rxjava3.kotlin.subscribeBy
import app.prefs.PreferenceManager
import nugu.proxy.NuguProxy
import nugu.proxy.listener.ConnectionListener
import timber.log.Timber
import io.reactivex.rxjava3.disposables.Disposable

class NuguSession(
    private val activityManager: ActivityManager,
    private val clientManager: NuguClient,
    private val preferenceManager: PreferenceManager,
    private val nuguDelegationController: NuguDelegationController,
    val ttsStateInfoSubject: TtsStateSubject,
    val nuguStateObserver: NuguStateObserver,
    val foregroundPackageChecker: ForegroundPackageTracker
) : NuguProxy.NuguProxyStub() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * A new Binder is created on each successful connect or register and handed to the client. It
     * becomes null after disconnect or unregister, or when a client call hits a dead process.
     */
    private var clientToken: IBinder? = null
    /**
     * Set only by connect, and read by disconnect to deliver onServiceDisconnected.
     */
    private var connectedListener: ConnectionListener? = null
    /**
     * The last app given to registerApplication with a package name, paired with its listener.
     * unregisterApplication notifies this listener only when the package names match.
     */
    private var registeredApp: Pair<ApplicationInfo, ConnectionListener>? = null
    /**
     * Subscription to the delegation connect started by registerApplication. It is disposed before
     * a new registration and on a matching unregister, so a pending onConnected from an older
     * registration is dropped.
     */
    private var registrationDisposable: Disposable? = null

    /** The token of the registered client app, or null while no app is registered. */
    fun getClientToken(): IBinder? = clientToken

    /** The client that requests from other apps are carried out on. */
    fun getClientManager(): NuguClient = clientManager

    /**
     * Logs any throwable instead of letting it escape to the IPC caller. A DeadObjectException
     * means the client process is gone, so the token is cleared and the observer stopped as if the
     * client had disconnected.
     */
    private fun runSafely(func: () -> Unit) =
        try {
            func.invoke()
        } catch (e: DeadObjectException) {
            Timber.e(e.toString())
            clientToken = null
            nuguStateObserver.stop()
        } catch (e: Throwable) {
            Timber.e(e.toString())
        }

    /**
     * Connect to the proxy.
     *
     * @param listener a listener using for receiving connection.
     */
    @Deprecated("It's deprecated. Refer to registerApplication.")
    override fun connect(listener: ConnectionListener) {
        Timber.i("[connect] listener: $listener")

        // TextUtils.isEmpty is true for both null and an empty key, so either case ends here with
        // an error and no token.
        val authToken = preferenceManager.authToken
        val clientKey = ClientConfigProvider.load(authToken).clientKey
        var valueError = ""

        when {
            TextUtils.isEmpty(clientKey) -> {
                valueError = "NOT_AUTHORIZED_CLIENT"
            }
        }

        if (!TextUtils.isEmpty(valueError)) {
            runSafely {
                listener.onError(
                    valueError
                )
            }
            nuguStateObserver.stop()
            return
        }

        // Finds the caller by matching the binder calling pid against running processes. The
        // process name found is used as the package name for delegation and is null when no
        // process matches.
        val callerName = findProcessName(Binder.getCallingPid())
        Timber.i("[connect] caller : $callerName")

        // Stops the previous connection's observer before the new token replaces the old one.
        if (clientToken != null) {
            nuguStateObserver.stop()
        }

        this.clientToken = Binder()
        this.connectedListener = listener
        // onConnected is delivered first. If the listener throws, neither the delegation connect
        // nor the observer start runs.
        runSafely {
            listener.onConnected(clientToken)
            val packageName = callerName
            if (packageName != null) {
                nuguDelegationController.connect(packageName)
                    .subscribeBy(onError = { Timber.e(it.toString()) })
            }
            nuguStateObserver.start()
        }
    }

    /**
     * Disconnect from the proxy.
     */
    @Deprecated("It's deprecated. Refer to unregisterApplication.")
    override fun disconnect() {
        val packageName = findProcessName(Binder.getCallingPid())
        Timber.i("[disconnect] caller : $packageName")
        val listener = connectedListener
        // Only a prior connect triggers the notification and delegation disconnect; the observer
        // stop and token clear below always run.
        if (listener != null) {
            runSafely {
                listener.onServiceDisconnected()
            }
            if (packageName != null) {
                nuguDelegationController.disconnect(packageName)
            }
        }
        nuguStateObserver.stop()
        clientToken = null
    }

    @Deprecated("From Oreo version, it's not sure to work properly.")
    fun findProcessName(pid: Int): String? {
        // Returns the name of the first running process whose pid equals the given pid, or null.
        for (info in activityManager.runningAppProcesses) {
            if (info.pid == pid) {
                return info.processName
            }
        }

        return null
    }

    /**
     * Connect to the proxy.
     *
     * @param listener a listener using for receiving connection.
     *
     */
    override fun registerApplication(
        applicationInfo: ApplicationInfo,
        listener: ConnectionListener
    ) {
        Timber.i("[registerApplication] applicationInfo: $applicationInfo")

        val authToken = preferenceManager.authToken
        val clientKey = ClientConfigProvider.load(authToken).clientKey
        var valueError = ""

        when {
            TextUtils.isEmpty(clientKey) -> {
                valueError = "NOT_AUTHORIZED_CLIENT"
            }
        }

        if (!TextUtils.isEmpty(valueError)) {
            runSafely {
                listener.onError(
                    valueError
                )
            }
            nuguStateObserver.stop()
            return
        }

        if (clientToken != null) {
            nuguStateObserver.stop()
        }

        // The token is issued right away but reaches the listener only in onConnected, after the
        // delegation connect emits.
        this.clientToken = Binder()
        runSafely {
            val packageName = applicationInfo.packageName
            if (packageName != null) {
                this.registeredApp = Pair(applicationInfo, listener)
                registrationDisposable?.dispose()

                // onConnected and the observer start run only on the delegation connect's success
                // value. An error is just logged, and no callback reaches the client.
                registrationDisposable = nuguDelegationController.connect(packageName).subscribeBy(
                    onError = { Timber.e(it.toString()) }
                ) {
                    runSafely {
                        listener.onConnected(clientToken)
                        nuguStateObserver.start()
                    }
                }
            } else {
                // A null package name is reported to the listener as INVALID_PACKAGE_NAME, and no
                // delegation connect starts.
                listener.onError("INVALID_PACKAGE_NAME")
            }
        }
    }

    /**
     * Disconnect from the proxy.
     */
    override fun unregisterApplication(applicationInfo: ApplicationInfo) {
        Timber.i("[unregisterApplication] applicationInfo: $applicationInfo")

        runSafely {
            val packageName = applicationInfo.packageName
            if (packageName != null) {
                // Runs for any non-null package, registered or not. The stored listener is
                // notified and the subscription disposed only when the package matches the
                // registered one.
                nuguDelegationController.disconnect(packageName)

                registeredApp?.let {
                    if (it.first.packageName == packageName) {
                        it.second.onServiceDisconnected()
                        registrationDisposable?.dispose()
                    }
                }
            }
        }
        // Runs on every call, including one whose package does not match the registered app.
        nuguStateObserver.stop()
        clientToken = null
    }
}
