/*
 * Reports whether the device has an active, connected network, as read through
 * ConnectivityManager. The BehaviorSubject is seeded by readNetworkState when StateSubject first
 * creates it lazily, and state returns that held value rather than querying the system again.
 */
package app.events2

import android.content.Context
import android.net.ConnectivityManager
import state.NetworkState
import io.reactivex.rxjava3.subjects.Subject
import io.reactivex.rxjava3.subjects.BehaviorSubject
import timber.log.Timber

/*
 * Subject that tracks the network state
 */
class NetworkStateSubject(
    private val context: Context
) : StateSubject<NetworkState>() {
    override fun createSubject(): Subject<NetworkState> = BehaviorSubject.createDefault(
        readNetworkState()
    )

    val state: NetworkState get() = requireNotNull((subject as BehaviorSubject<NetworkState>).value)

    fun readNetworkState(): NetworkState {
        val isConnected = try {
            // An exception, a missing service or no active network all count as not connected.
            getConnectivityManager()?.activeNetworkInfo?.isConnected == true
        } catch (throwable: Throwable) {
            false
        }
        return when (isConnected) {
            true -> NetworkState.AVAILABLE
            else -> NetworkState.UNAVAILABLE
        }
    }

    fun isInternetAvailable(): Boolean {
        val isAvailable = try {
            val connectivityManager = getConnectivityManager()
            connectivityManager?.activeNetworkInfo?.isConnected == true
        } catch (throwable: Throwable) {
            false
        }
        Timber.d("isInternetAvailable $isAvailable, state: ${state}")

        // The result comes from the held subject value, not from a fresh query.
        return state == NetworkState.AVAILABLE
    }

    /**
     * Returns null when the service lookup throws or yields something other than a
     * ConnectivityManager.
     */
    private fun getConnectivityManager() = try {
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    } catch (throwable: Throwable) {
        null
    }
}
