/*
 * Small device queries: bonded Bluetooth devices, server reachability, network connection and a
 * formatted current timestamp, each a separate call that keeps no state.
 */
package app.util

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.net.ConnectivityManager
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import app.storage.ServerReachableCallable
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.TimeUnit

object DeviceUtils {

    private val timestampFormatter: DateTimeFormatter =
        DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZZ")

    fun hasBondedDevices(): Boolean {
        // No adapter (null) counts as zero bonded devices, so the result is false.
        val bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
        return (bluetoothAdapter?.bondedDevices?.size ?: 0) > 0
    }

    /**
     * Blocks the calling thread for up to 3 seconds, and a timeout makes blockingGet throw rather
     * than return false.
     */
    fun isServerReachable(): Boolean = Single.fromCallable(ServerReachableCallable)
        .timeout(3000, TimeUnit.MILLISECONDS)
        .blockingGet()

    fun currentTimestamp(): String {
        val now: Long = System.currentTimeMillis()
        val formatter: DateTimeFormatter = timestampFormatter
        return formatter.print(now)
    }

    /**
     * Any exception, a missing manager or no active network gives false.
     */
    fun isNetworkConnected(context: Context): Boolean = runCatching {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
        (connectivityManager as? ConnectivityManager)
            ?.activeNetworkInfo
            ?.isConnected ?: false
    }.getOrDefault(false)
}
