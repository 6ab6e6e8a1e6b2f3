package app.list

import android.util.Log
import app.call2.CallState
import app.call2.NuguCallSession
import app.globalkey.ForegroundPackageTracker
import app.logging3.DebugFlags
import com.skt.aidev.nugu.connect.NuguDelegationController
import com.skt.aidev.nugustb.R
import com.skt.aidev.nugustb.device.model.DeviceType
import dagger.Lazy

/**
 * Decides from the foreground package and the NUGU delegation state whether ASR may be used now.
 */
class WhiteListAppManager(
    private val deviceType: DeviceType,
    val foregroundPackageChecker: ForegroundPackageTracker,
    private val nuguDelegationController: NuguDelegationController,
    private val nuguCallManagerInterface: Lazy<NuguCallSession>
) : DisplayOptions {
    private val defaultWhiteList = listOf(
        "com.skb.tv",
        "com.skb.google.tv",
        "com.skt.aidev.nugustb",
    )

    private val extendedWhiteList = listOf(
        "com.skb.tv",
        "com.skb.google.tv",
        "com.skt.aidev.nugustb",
        "com.skb.stbPush",
        "com.skb.isqms",
        "com.skb.screensaver",
        "com.android.tv.settings",
        "com.skt.tvsmarthome",
        "com.google.android.youtube.tv",
        "com.google.android.apps.mediashell",
        "com.skb.senior",
        "com.skb.zemkids",
        "kr.keumyoung.skb"
    )

    /** The package of the app in the foreground. */
    fun getForegroundPackageName(): String = foregroundPackageChecker.findForegroundPackageName()

    /**
     * True only for the three packages in defaultWhiteList, not for the extended list.
     */
    override fun isEnabled(): Boolean {
        return defaultWhiteList.contains(getTitle())
    }

    override fun getTimeout(): Int {
        // Returns 2 while a delegation is active and no dialog is open, otherwise 1.
        return if (isDelegationActive() && !nuguDelegationController.isDialogActive()) {
            2
        } else 1
    }

    override fun isExpanded(): Boolean {
        val isDelegationAppActive = isDelegationActive()
        val isPossible: Boolean
        // During a delegation only the dialog state decides, and the foreground package is not
        // checked.
        if (isDelegationAppActive) {
            isPossible = nuguDelegationController.isDialogActive()
        } else {
            if (DebugFlags.debugEnabled) Log.v(TAG, "[isInWhiteListApp] foregroundPackage: ${getTitle()}")
            isPossible = if (extendedWhiteList.contains(getTitle())) {
                true
            } else if (DeviceType.useNuguCall(deviceType)) {
                nuguCallManagerInterface.get().registration != CallState.IDLE
            } else {
                false
            }
        }
        if (DebugFlags.debugEnabled) Log.v(TAG, "[isPossibleToUseASR] isPossible: $isPossible")
        return isPossible
    }

    override fun getColumns(): Int {
        // Returns a string resource id. The "cannot start" message is used only for pororotalk
        // under an active delegation with no dialog.
        return if (isDelegationActive() && !nuguDelegationController.isDialogActive() && getTitle() == "com.skb.pororotalk") {
            R.string.cannot_start_listening_now
        } else R.string.not_support_in_this_service
    }

    /**
     * Each call queries the tracker again, so repeated calls may see different packages.
     */
    override fun getTitle(): String {
        return foregroundPackageChecker.findForegroundPackageName()
    }

    /** Whether ASR may be used now ([isExpanded]), as the service's dialog-state step asks it. */
    fun isAllowed(): Boolean = isExpanded()

    /** The foreground package ([getTitle]) that a block is reported with. */
    fun foregroundApp(): String = getTitle()

    /** The message (string resource id, [getColumns]) shown when ASR is blocked. */
    fun blockMessage(): Int = getColumns()

    /**
     * Why ASR is refused now: a delegated app holds the session with no dialog open, or the
     * foreground app is not one that allows it.
     */
    fun blockReason(): BlockReason =
        if (isDelegationActive() && !nuguDelegationController.isDialogActive()) BlockReason.DELEGATION
        else BlockReason.NOT_SUPPORTED_APP

    /** The reasons [blockReason] gives, by name in the block broadcast. */
    enum class BlockReason { DELEGATION, NOT_SUPPORTED_APP }

    private fun isDelegationActive(): Boolean {
        val delegationStatus = nuguDelegationController.getDelegatorStatus()
        if (DebugFlags.debugEnabled) Log.v(TAG, "[isDelegationAppActive] delegationStatus: $delegationStatus")
        // Any non-empty status counts as an active delegation.
        return delegationStatus.length() > 0
    }

    companion object {
        private val TAG = "WhiteListAppManager"
    }
}
