package app.call

/**
 * The ring-tone player as the tone loop's wait step (SwitchOperator's last kind) names it: it waits
 * for the tone's end of play on [TtsPlayer.callEvents].
 */
typealias CallSessionController = TtsPlayer
