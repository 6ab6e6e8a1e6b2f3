package app.btv.state

import app.alarm.SwitchMapper
import app.alert2.toJsonString
import app.clientmanager.AgentAccessor
import app.namespace.NamespaceAndName
import app.state.ContextBuilder
import app.state.StateListener
import com.skt.aidev.nugustb.business.external.model.ExtraKey
import com.skt.aidev.nugustb.business.external.model.RunDeepLinkCommand
import com.skt.aidev.nugustb.business.external.model.RunDeepLinkDomain
import com.skt.aidev.nugustb.nugusdk.agent.btv.model.BtvRunDeepLinkParameterInfo
import directive.ActionHandler
import external.broadcast.ExternalBroadcaster
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import kotlin.random.Random

// The client's and the directive's members under the forms that the TV control agent calls.

/** The audio player agent of the client (null when it has none). */
val AgentAccessor.player: playback.PlaybackHandler?
    get() = audioPlayerAgent()

/** Where a directive's outcome is reported. */
val ActionHandler.DirectiveInfo.logHelper: ActionHandler.Result
    get() = result

fun ActionHandler.Result.complete() = setCompleted()

fun ActionHandler.Result.fail(description: String) = setFailed(description)

/** Builds the context for [namespaceAndName] with no labels of its own, waiting up to 10 s. */
fun ContextBuilder.buildContext(listener: StateListener, namespaceAndName: NamespaceAndName) =
    ContextBuilder.Defaults.buildContext(this, listener, namespaceAndName, null, 0L, 12, null)

/**
 * A reservation whose answer fails or times out reports the failure code of
 * [SwitchMapper.ERROR_CODE_FALLBACK] ("9999") as its result.
 */
val SwitchMapper.Companion.errorToCodeMapper: Function<Throwable, String>
    get() = Function { (SwitchMapper.ERROR_CODE_FALLBACK.apply(it) as Observable<*>).blockingFirst() as String }

/**
 * Asks the TV app for the channels it blocks; it answers on DEEPLINK_BROADCAST_FROM_BTV with the
 * domain req_block_channel.
 */
fun ExternalBroadcaster.sendChannelsBlockedRequest() = sendBroadcast(
    RunDeepLinkCommand.SERVICE_FUNCTION.action,
    ExtraKey.PARAM,
    BtvRunDeepLinkParameterInfo(
        Random.nextInt(0, Int.MAX_VALUE).toString(),
        RunDeepLinkCommand.SERVICE_FUNCTION.command,
        "com.skt.aidev.nugustb",
        mapOf("domain" to RunDeepLinkDomain.REQ_BLOCK_CHANNEL.value)
    ).toJsonString()
)
