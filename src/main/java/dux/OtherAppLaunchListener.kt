/*
 * When a system broadcast reports an app launch, turns off voice in the client manager and
 * finishes the activity unless the launched package is on a fixed allow list.
 */
package dux

import com.skt.aidev.nugustb.business.external.model.SystemBroadcastData
import com.skt.aidev.nugustb.ui.dux.DuxContainerActivity
import timber.log.Timber
import app.util.VersionUtils

class OtherAppLaunchListener(
    private val activity: DuxContainerActivity
) : (SystemBroadcastData) -> Unit {

    override fun invoke(data: SystemBroadcastData) {
        // Voice is disabled on every launch, even for packages that keep the activity open.
        activity.clientManager.disableVoice(true)

        val pkg = data.value.pkg
        // Senior and kids apps only keep the activity open from version 5.3.0 on
        if (!(pkg == "com.skt.aidev.nugustb" ||
                    pkg == "com.skb.google.tv" ||
                    pkg == "com.skb.tv" ||
                    ((pkg == "com.skb.senior" || pkg == "com.skb.zemkids") &&
                            VersionUtils.parseStbVersion(activity.preferenceManager.webUiVersion).isEqualOrUpperThan(5, 3, 0)))
        ) {
            Timber.tag("DuxContainerActivity").i("other app launched, so finish DuxContainerActivity")
            activity.finish()
        }
    }

}
