/*
 * Forwards a URI to the service's content resolver as a change notification, with no observer
 * excluded from receiving it.
 */
package app.debug

import android.net.Uri
import com.skt.aidev.nugustb.service.NuguService

class ContentChangeNotifier(private val service:NuguService) : (Uri) -> Unit {
    override fun invoke(uri:Uri) {
        service.contentResolver.notifyChange(uri, null)
    }
}
