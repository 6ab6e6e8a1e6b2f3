package app.clientmanager

import app.namespace.NamespaceAndName
import com.skt.nugu.sdk.agent.bluetooth.BluetoothAgentInterface
import com.skt.nugu.sdk.agent.delegation.DelegationAgentInterface
import com.skt.nugu.sdk.core.interfaces.message.DirectiveMessage

abstract class AgentAccessor(val nuguClient: af.a_2) :
    id.a_2,
    id.e_2 {

  /**
   * Read once, when the accessor is constructed.
   */
  val stateStore = nuguClient.h

  fun getContextProvider(): sb.b_2 {
    return nuguClient.b()
  }

  fun getBluetoothAgent(): BluetoothAgentInterface? {
    // Any failure in the lookup or the cast yields null, so callers must handle a missing
    // Bluetooth agent.
    return try {
      nuguClient.g.a("Bluetooth") as BluetoothAgentInterface?
    } catch (t: Throwable) {
      null
    }
  }

  /** The speech (TTS) agent, or null when the client has none. */
  fun speechAgent(): dialog.ActiveCall? = nuguClient.activeCall

  /** The audio player agent, looked up like the Bluetooth agent: null when the client has none. */
  fun audioPlayerAgent(): playback.PlaybackHandler? {
    return try {
      nuguClient.g.a("AudioPlayer") as playback.PlaybackHandler?
    } catch (t: Throwable) {
      null
    }
  }

  /** The SDK's audio player agent, for its state and progress listeners: null when the client has none. */
  fun getAudioPlayerAgent(): nb.AudioPlayerAgent? = nuguClient.audioPlayerAgent

  /** The audio player agent, as the result layer names it. */
  val audioPlayer: playback.PlaybackHandler? get() = audioPlayerAgent()

  /** The Bluetooth agent as the listener of the box's Bluetooth states, or null when the client has none. */
  fun bluetoothListener(): app.bluetooth3.BluetoothListener? = getBluetoothAgent() as? app.bluetooth3.BluetoothListener

  fun getDialogAgent(): bd.m_2 {
    return nuguClient.d()
  }

  fun getDelegationAgent(): DelegationAgentInterface? {
    // Same null-on-failure rule as the Bluetooth lookup.
    return try {
      nuguClient.g.a("Delegation") as DelegationAgentInterface?
    } catch (t: Throwable) {
      null
    }
  }

  fun getPlaybackAgent(): cd.a_2 {
    return nuguClient.e()
  }

  abstract fun handleDirectives(directives: List<DirectiveMessage?>)

  fun registerDirectiveHandler(
    namespaceAndName: NamespaceAndName,
    source: ge.f?
  ) {
    nuguClient.g.f.b(namespaceAndName, source)
  }

  /** Sends [text] as a text request with no context, token or listener; returns its dialog request id. */
  fun requestText(text: String): String = requestTextInput(text, null, null, null, true, null)

  fun requestTextInput(
    text: String,
    contextId: String?,
    token: String?,
    asrState: String?,
    streaming: Boolean,
    listener: bd.m_2.e_2?): String {
    return nuguClient.f(text, contextId, token, asrState, streaming, listener)
  }
}
