/*
 * On any integer event, whose value is ignored, updates the DUX controller's existence.
 */
package dux

import com.skt.aidev.nugustb.ui.dux.DuxContainerActivity

class RefreshOnEvent(
    private val activity: DuxContainerActivity
) : (Int) -> Unit {

    override fun invoke(int: Int) {
        activity.duxController.updateExistence()
    }
}
