package app.dispatch

import app.events2.TtsStateSubject

// The ASR error guidance prompt (AsrCoordinator) reported in the integrated TTS state as local TTS,
// as the local player reports its playback; isErrorTts marks an error guidance.

/** The guidance prompt starts playing. */
fun TtsStateSubject.begin(isErrorTts: Boolean) = setRepeat(isErrorTts)

/** The guidance prompt ended (played out, failed or cut off). */
fun TtsStateSubject.dispose(isErrorTts: Boolean) = setShuffle(isErrorTts)
