package app.tts

import dialog.ActiveCall

/** The speech output; its listeners hear the speech's text and state. */
interface SpeechSynthesizer {
    interface Listener : ActiveCall.CallListener
}
