/*
 * Logs each throwable it receives under a fixed tag, using its toString() as the message.
 */
package app.device2

import log.Logger
import timber.log.Timber

class ErrorLogger: (Throwable) -> Unit {
  override fun invoke(e: Throwable) {
    val message = e.toString()
    Logger.withTag("DeviceCommandSender").error(e, message)
  }
}
