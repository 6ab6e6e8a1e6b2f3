package callui

import app.sound.RecognitionController

/** Turns recognition during a call on or off, under the name the call screen's handlers use. */
fun RecognitionController.setEnabled(enabled: Boolean) = setRecognitionEnabled(enabled)

/** Turns recognition during a call on or off, as the call screen's settings follow it (the context is not needed). */
fun RecognitionController.set(context: android.content.Context, enabled: Boolean) = setRecognitionEnabled(enabled)
