package app.globalkey

import app.alert.payload.Optional
import app.clientmanager.NuguClient
import app.dux.DuxActivityForegroundObserver
import app.list.DisplayOptions
import app.watchstatus.PageHistory
import app.watchstatus.WatchStatus
import com.skt.aidev.nugustb.business.external.model.ExternalBroadcastCommand
import com.skt.aidev.nugustb.nugusdk.client.model.TextInputResponseInfo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.Subject
import readiness.ServiceHandle

// Names the other-app request handler reads, on the types it holds.

/** Sends [text] as a text request, with no play service or token. */
fun NuguClient.requestText(text: String): Observable<TextInputResponseInfo> = observeText(text)

/** The pages being watched, the last one on top. */
val PageHistory.pages: PageHistory.PageStack get() = history

/** Hands the page watched now ([event], empty when none) to the subject's observers. */
fun Subject<Optional<String>>.publish(event: Optional<String?>) = onNext(Optional.ofNullable(event.value))

/** "start" or "end": the page's watch state. */
val WatchStatus.status: String get() = state

/** The page (the domain) whose watch state this is. */
val WatchStatus.page: String get() = domain

/** The foreground app is one of the default whitelist's. */
fun DisplayOptions.isWhiteApp(): Boolean = isEnabled()

/** The result screen is started. */
fun DuxActivityForegroundObserver.isForeground(): Boolean = isDuxStarted()

/** The result screen exists, so it can be shown or closed. */
fun DuxActivityForegroundObserver.isDuxAvailable(): Boolean = isActivityCreated()

/** The box's web UI version; null until connected. */
fun ServiceHandle.getWebUiVersion(): String? = version

/** The commands under the names the request handler switches on. */
val ExternalBroadcastCommand.Companion.MIC_ONOFF: ExternalBroadcastCommand get() = ExternalBroadcastCommand.MIC_CONTROL

val ExternalBroadcastCommand.Companion.NLU_REQUEST: ExternalBroadcastCommand get() = ExternalBroadcastCommand.REQUEST_NLU

/** The show and close requests of the result screen come as the state command ("[handleSendState]"). */
val ExternalBroadcastCommand.Companion.NUGU_DUX: ExternalBroadcastCommand get() = ExternalBroadcastCommand.SEND_STATE

val ExternalBroadcastCommand.Companion.START_NUGU_SETUP: ExternalBroadcastCommand get() = ExternalBroadcastCommand.START_ACTIVITY
