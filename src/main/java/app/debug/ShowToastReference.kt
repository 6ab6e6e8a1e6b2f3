/*
 * Shows a toast for a resource id through the service's toast helper.
 */
package app.debug

import app.alert2.showToastRes
import com.skt.aidev.nugustb.service.NuguService

class ShowToastReference(private val receiver:NuguService) : (Int) -> Unit {
    override fun invoke(id:Int) = receiver.showToastRes(id)
}
