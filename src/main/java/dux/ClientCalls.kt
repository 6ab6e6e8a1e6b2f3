package dux

import app.clientmanager.AgentAccessor
import display.ElementSelector
import playback.PlaybackButton
import playback.PlaybackHandler
import speech.playback.PlaybackRouter

// What a template presenter reaches on the client, declared once here.

/** The client's media keys: a press goes to the audio player agent, the client's playback handler. */
val app.lanledex.NuguClient.playbackButton: PlaybackButtons
    get() = PlaybackButtons(g.a("AudioPlayer") as? PlaybackHandler)

/** The display agent's element selection, sending through the client's message sender. */
val app.lanledex.NuguClient.otherAppRequestHandler: ElementSelector?
    get() = ElementSelector(messageSender, displayUpdateManager)

/** The audio player agent, for the commands only it takes (shuffle, repeat, favorite); null when the client has none. */
val AgentAccessor.player: agent.AudioPlayerAgent?
    get() = nuguClient.g.a("AudioPlayer") as? agent.AudioPlayerAgent

/** Presses a media key on [handler]; with no handler the press is only logged (see [PlaybackRouter]). */
class PlaybackButtons(private val handler: PlaybackHandler?) {
    fun press(button: PlaybackButton) {
        PlaybackRouter().apply { setHandler(handler) }.onButtonPressed(button)
    }
}
