package directive

import com.skt.nugu.sdk.core.interfaces.message.Header

/** Keys that follow one directive through the app's work on it. */
object HeaderUtils {
    /**
     * The key a directive is tracked under: its namespace, name and message id, for example
     * "Alerts.DeliveryAlertAsset:1a2b"; the message id alone makes it unique.
     */
    @JvmStatic
    fun key(header: Header): String = "${header.namespace}.${header.name}:${header.messageId}"
}
