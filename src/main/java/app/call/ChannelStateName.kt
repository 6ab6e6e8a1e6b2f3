package app.call

import focus.Channel

/** The focus state's name, as the channel release log prints it. */
internal val Channel.State.name: String get() = focusState.name
