/*
 * Routes requests from other apps, each a request type with a JSON string, to services reached
 * through the given handler. A send-state request parses a WatchStatus and adds or removes its
 * page in the watch status manager's pages while holding a lock on that collection. A
 * WatchStatusEvent is published only when the current page differs before and after the change. A
 * send-command request parses an ExternalBroadcastInfo and branches on its command: set the
 * third-party mic flag, forward NLU text for white apps, open or close the DUX screen, or launch
 * setup. Payloads that fail to parse or lack the expected string fields are dropped without error.
 */
package app.globalkey

import android.util.Log
import app.compat.UiCompatibilityUtils
import app.event.WatchStatusEvent
import app.logging3.DebugFlags
import app.rx.takeUntil2
import app.subscription.subscribeSafely
import app.util.VersionUtils
import app.watchstatus.WatchStatus
import com.skt.aidev.nugustb.business.device.model.StbVersion
import com.skt.aidev.nugustb.business.external.model.ExternalBroadcastCommand
import com.skt.aidev.nugustb.business.external.model.ExternalBroadcastInfo
import com.skt.aidev.nugustb.setup.OtpSetupActivity
import com.skt.aidev.nugustb.setup.data.UserType
import com.skt.aidev.nugustb.ui.dux.DuxContainerActivity
import timber.log.Timber

/**
 * Implements the function type, so an instance can be passed wherever a callback of this pair type
 * is expected; it keeps no state of its own beyond handler.
 */
class OtherAppRequestLambda(val handler: OtherAppRequestHandler) : (Pair<OtherAppRequestType, String?>) -> Unit {
    override fun invoke(pair: Pair<OtherAppRequestType, String?>) {
        val (requestType, params) = pair
        val h = handler
        if (DebugFlags.debugLogEnabled) {
            Log.d("OtherAppRequestHandler", "requestType = $requestType, params = $params")
        }
        // A null params ends handling for every request type before the when is reached.
        params ?: return
        when (requestType) {
            OtherAppRequestType.HANDLE_SEND_STATE -> {
                val manager = h.watchStatusManager
                // runCatching turns a Gson failure into null, so malformed JSON is ignored and no
                // exception reaches the caller.
                val watchStatus = runCatching { manager.gson.fromJson(params, WatchStatus::class.java) }.getOrNull()
                if (watchStatus != null) {
                    // Holding the lock on pages makes reading the previous page, changing pages
                    // and reading again one step, so two concurrent messages cannot both see the
                    // same previous page and publish a duplicate or a missed change.
                    synchronized(manager.pages) {
                        val previousStatus = manager.getCurrentPage()
                        val status = watchStatus.status
                        // A status other than start or end leaves pages untouched, so previous and
                        // current match and nothing is published.
                        if (status == "start") {
                            manager.pages.add(watchStatus.page)
                        } else if (status == "end") {
                            manager.pages.remove(watchStatus.page)
                        }
                        if (DebugFlags.debugLogEnabled) {
                            Log.d("WatchStatusManager", "currentWatchStatus = ${manager.getCurrentPage()}")
                        }
                        val currentStatus = manager.getCurrentPage()
                        // A start or end that leaves getCurrentPage unchanged publishes nothing.
                        if (previousStatus != currentStatus) {
                            manager.eventPublisher.publish(WatchStatusEvent.of(currentStatus))
                        }
                    }
                }
            }
            OtherAppRequestType.SEND_COMMAND -> {
                // This and each later bare return leave invoke entirely; there is nothing after
                // the outer when.
                val info = runCatching { h.gson.fromJson(params, ExternalBroadcastInfo::class.java) }.getOrNull() ?: return
                if (DebugFlags.debugLogEnabled) {
                    Log.d("OtherAppRequestHandler", "handleCommand, info = $info")
                }
                val targetCommand = ExternalBroadcastCommand.from(info.command)
                when (targetCommand) {
                    ExternalBroadcastCommand.MIC_ONOFF -> {
                        Timber.tag("OtherAppRequestHandler").i("handleMicOnOff $info")
                        // value is read as a map; a missing or non-String action ends handling,
                        // and any action other than mic_close or mic_open leaves the preference as
                        // it was.
                        val action = info.value?.get("action") as? String ?: return
                        if (action == "mic_close") {
                            h.preferenceManager.micDisabledBy3rd = true
                        } else if (action == "mic_open") {
                            h.preferenceManager.micDisabledBy3rd = false
                        }
                    }
                    ExternalBroadcastCommand.NLU_REQUEST -> {
                        // Only the NLU branch checks isWhiteApp; the other commands run for any
                        // sender.
                        if (!h.whiteListAppManager.isWhiteApp()) {
                            Timber.d("handleRequestNlu, it it not white app. Skip $info", *emptyArray<Any>())
                            return@invoke
                        }
                        val text = info.value?.get("text") as? String ?: return
                        // The reply is only handed to NluResponseLogLambda, and the subscription
                        // is bounded by h.clearSignal through takeUntil2.
                        h.clientManager.requestText(text).takeUntil2(h.clearSignal)
                            .subscribeSafely(onNext = NluResponseLogLambda)
                    }
                    ExternalBroadcastCommand.NUGU_DUX -> {
                        if (DebugFlags.debugLogEnabled) {
                            Log.v("OtherAppRequestHandler", "[handleSendState] info: $info, nuguForeground: ${h.duxActivityForegroundObserver.isForeground()}")
                        }
                        val domain = info.value?.get("domain") as? String ?: return
                        // Close requests are ignored while not in the foreground on web UI versions below 5.2.1
                        if (domain == "close_nugu_dux" && !h.duxActivityForegroundObserver.isForeground() &&
                            VersionUtils.parseStbVersion(h.preferenceManager.webUiVersion).isLowerThan(5, 2, 1)
                        ) {
                            // With a stored web UI version of 5.2.0 and the DUX screen in the
                            // background, this returns; at 5.2.1 or above the close request goes
                            // on to the when below.
                            Timber.tag("OtherAppRequestHandler").w("nuguForeground is not true but received close_nugu_dux broadcast, so ignore.")
                            return
                        }
                        when (domain) {
                            "show_nugu_dux" -> {
                                // Show and close build the same DuxContainerActivity intent,
                                // differing only in which boolean extra is set, and both are
                                // dropped when isDuxAvailable is false.
                                if (h.duxActivityForegroundObserver.isDuxAvailable()) {
                                    val intent = DuxContainerActivity.createIntent(h.context, null).apply {
                                        putExtra("show_nugu_dux", true)
                                    }
                                    h.context.startActivity(intent)
                                }
                            }
                            "close_nugu_dux" -> {
                                if (h.duxActivityForegroundObserver.isDuxAvailable()) {
                                    val intent = DuxContainerActivity.createIntent(h.context, null).apply {
                                        putExtra("close_nugu_dux", true)
                                    }
                                    h.context.startActivity(intent)
                                }
                            }
                            else -> Unit
                        }
                    }
                    ExternalBroadcastCommand.START_NUGU_SETUP -> {
                        val domain = info.value?.get("domain") as? String
                        // Any domain other than nugu_setupwizard, including a missing one, ends
                        // handling.
                        if (domain == null || domain != "nugu_setupwizard") {
                            return
                        }
                        if (DebugFlags.debugLogEnabled) {
                            Log.d("OtherAppRequestHandler", "startSetupWizard ${h.preferenceManager.userType}")
                        }
                        // The stored version is preferred; only when it is empty is
                        // tvFrameworkHelper asked, and a null from it becomes an empty string.
                        val webUiVersion = if (h.preferenceManager.webUiVersion.isEmpty())
                            h.tvFrameworkHelper.getWebUiVersion() ?: ""
                        else
                            h.preferenceManager.webUiVersion
                        if (DebugFlags.debugLogEnabled) {
                            Log.d("OtherAppRequestHandler", "webUiVersion = $webUiVersion")
                        }
                        // Unlike the DUX branch, this call passes StbVersion(5, 2, 0) as a second
                        // argument to parseStbVersion.
                        val stbVersion = VersionUtils.parseStbVersion(webUiVersion, StbVersion(5, 2, 0))
                        if (DebugFlags.debugLogEnabled) {
                            Log.v("UiCompatibilityUtils", "initialize, webUiVersion = $stbVersion")
                        }
                        // Assigned before startActivity, so UiCompatibilityUtils already holds
                        // this version when the setup activity is launched.
                        UiCompatibilityUtils.webUiVersion = stbVersion
                        // The stored user type code is converted with UserType.fromCode and passed
                        // into the setup intent.
                        h.context.startActivity(
                            OtpSetupActivity.createIntent(
                                h.context,
                                UserType.fromCode(h.preferenceManager.userType)
                            )
                        )
                    }
                    else -> Unit
                }
            }
            else -> Unit
        }
    }
}
