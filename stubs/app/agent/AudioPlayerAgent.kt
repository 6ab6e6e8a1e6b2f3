// Stand-in for the assistant SDK's audio player agent as the app reaches it (app.agent.AudioPlayerAgent;
// the SDK is not served by any registry): the client's "AudioPlayer" agent, which carries out the
// media keys (AgentAccessor.audioPlayerAgent).
package app.agent

import playback.PlaybackButton
import playback.PlaybackHandler

typealias AudioPlayerAgent = PlaybackHandler

/** Presses [button] on the player. */
fun AudioPlayerAgent.pressButton(button: PlaybackButton) = onButtonPressed(button)
