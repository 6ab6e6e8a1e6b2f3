/*
 * Finishes the activity whenever any triple arrives, whatever its three values.
 */
package dux

import com.skt.aidev.nugustb.ui.dux.DuxContainerActivity

class FinishOnResult(
    private val activity: DuxContainerActivity
) : (Triple<*, *, *>) -> Unit {

    override fun invoke(triple: Triple<*, *, *>) {
        activity.finish()
    }
}
