// Stand-in for the assistant SDK's Bluetooth agent (the SDK is not served by any registry): the Bluetooth
// directives go to the host the app registers (app.bluetooth3.BluetoothListener.BluetoothController), their
// outcome and the box's Bluetooth events go out as the Bluetooth interface's events.
package com.skt.nugu.sdk.agent.bluetooth

import app.audio3.DirectiveRunnable
import app.bluetooth3.BluetoothListener
import app.bluetooth3.BluetoothStreamingProvider
import app.channel.ChannelManager
import app.channel.ChannelMessage
import app.namespace.NamespaceAndName
import com.skt.nugu.sdk.core.interfaces.message.MessageSender
import com.skt.nugu.sdk.core.interfaces.message.request.EventMessageRequest
import directive.ActionHandler
import directive.ActionResult
import org.json.JSONObject

/**
 * StartDiscoverableMode and FinishDiscoverableMode ask the host to turn discoverable mode on and off;
 * Play, Stop, Pause, Next and Previous are AVRCP commands handed to the host. Without a host each
 * directive fails. The box's states come in through [connectDevice]. While the box streams over Bluetooth
 * it holds [channelName] (its stream state task, app.audio3.DirectiveRunnable kind 4).
 */
class DefaultBluetoothAgent(
    private val messageSender: MessageSender,
    override val channelManager: ChannelManager,
    override val channelName: String,
    /** Told of each focus change of [channelName], with the stream's state at that moment. */
    private val focusChangeHandler: agent.PlaybackControllerAgent.Callback?,
    /** The box's Bluetooth streaming, whose state changes move [streamState]. */
    streamingProvider: BluetoothStreamingProvider?,
) : ActionHandler(), BluetoothAgentInterface, BluetoothListener, app.agent.PlaybackControllerAgent.BluetoothAgent,
    BluetoothStreamingProvider.StateListener {
    @Volatile
    override var streamState: BluetoothListener.StreamingState = BluetoothListener.StreamingState.INACTIVE

    init {
        streamingProvider?.setStateListener(this)
    }

    override fun onStreamingStateChanged(state: BluetoothListener.StreamingState) = DirectiveRunnable(this, state, 4).run()

    override fun onFocusChanged(newFocus: ChannelMessage) {
        focusChangeHandler?.onFocusChanged(newFocus, streamState)
    }

    @Volatile
    private var host: BluetoothListener.BluetoothController? = null

    override fun registerHost(host: BluetoothListener.BluetoothController) {
        this.host = host
    }

    /** Reports the box's Bluetooth event; false: the agent has no sound of its own for it, so the app plays its own. */
    override fun connectDevice(device: BluetoothListener.BluetoothAction): Boolean {
        val name = when (device) {
            is BluetoothListener.BluetoothAction.Started -> "ConnectSucceeded"
            is BluetoothListener.BluetoothAction.Stopped -> "ConnectFailed"
            is BluetoothListener.BluetoothAction.Ignored -> "DisconnectSucceeded"
            is BluetoothListener.BluetoothAction.CommandAction -> "AVRCP" + device.command.name.lowercase().replaceFirstChar { it.uppercase() }
        }
        sendEvent(name, null, JSONObject())
        return false
    }

    override fun getConfiguration(): Map<NamespaceAndName, ActionResult> =
        DIRECTIVES.associate { NamespaceAndName(NAMESPACE, it) to ActionResult.DEFAULT }

    override fun preHandleDirective(info: DirectiveInfo) = Unit

    override fun handleDirective(info: DirectiveInfo) {
        val payload = runCatching { JSONObject(info.directive.payload) }.getOrDefault(JSONObject())
        val host = host
        val name = info.directive.name
        val event = JSONObject().put("playServiceId", payload.optString("playServiceId"))
        val succeeded = when {
            host == null -> false
            name == "StartDiscoverableMode" -> host.startDiscoverable(info.directive.dialogRequestId, payload.optLong("durationInSeconds"))
                .also { event.put("hasPairedDevices", it.hasPairedDevices) }.success
            name == "FinishDiscoverableMode" -> host.isReady()
            else -> {
                host.sendCommand(BluetoothListener.MediaCommand.valueOf(name.uppercase()))
                true
            }
        }
        val prefix = if (name.endsWith("DiscoverableMode")) name else "MediaControl$name"
        sendEvent(prefix + if (succeeded) "Succeeded" else "Failed", info.directive.dialogRequestId, event)
        if (succeeded) info.result.setCompleted() else info.result.setFailed("[handleDirective] $name failed")
    }

    override fun cancelDirective(info: DirectiveInfo) = Unit

    private fun sendEvent(name: String, referrer: String?, payload: JSONObject) {
        val builder = EventMessageRequest.Builder("{}", NAMESPACE, name, VERSION).payload(payload.toString())
        referrer?.let { builder.referrerDialogRequestId(it) }
        messageSender.newCall(builder.build()).enqueue(null)
    }

    companion object {
        const val NAMESPACE = "Bluetooth"
        const val VERSION = "1.1"
        private val DIRECTIVES = listOf("StartDiscoverableMode", "FinishDiscoverableMode", "Play", "Stop", "Pause", "Next", "Previous")
    }
}
