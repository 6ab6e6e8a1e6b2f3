package callui

import app.sound.RecognitionController

/** Turns recognition during a call on or off, under the name the call screen's handlers use. */
fun RecognitionController.setEnabled(enabled: Boolean) = setRecognitionEnabled(enabled)
