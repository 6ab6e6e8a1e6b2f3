/*
 * Runs one of three blocking jobs, chosen by kind, on the thread that invokes call(). Kind 0 reads
 * all snoozes from the alarm DAO, and kind 1 gathers every byte from a stream reader into one
 * array. Any other kind casts target to TextureBufferImpl and returns the result of its static
 * call.
 */
package alert.register

import app.attachment.StreamChannel
import app.logging.Logger
import org.nwebrtc.TextureBufferImpl
import java.io.ByteArrayOutputStream
import java.util.concurrent.Callable

private const val TAG = "NuguAlertScheduler"

class AlertTaskCallable(val target: Any, val kind: Int) : Callable<Any> {
    override fun call(): Any {
        return when (kind) {
            0 -> {
                Logger.d(TAG, "[getAllActiveAlertAndSnoozes]", null)
                (target as AlertRepositoryImpl).alarmDao.getAllSnoozes()
            }

            1 -> {
                // Drains the reader until it reports no more data
                val reader = target as StreamChannel.StreamReader
                val stream = ByteArrayOutputStream()
                val bytes = ByteArray(10 * 1024)
                // Example: a 25,000-byte stream reads as 10,240, 10,240 and 4,520 bytes, then a
                // read of zero or less returns the 25,000 bytes gathered. Nothing returns before
                // that point, so a reader that never signals the end keeps this call looping.
                while (true) {
                    val bytesRead =
                        reader.read(bytes, 0, bytes.size)
                    if (bytesRead <= 0) {
                        return stream.toByteArray()
                    }
                    stream.write(bytes, 0, bytesRead)
                }

            }

            else -> TextureBufferImpl.b(target as TextureBufferImpl)
        }

    }
}
