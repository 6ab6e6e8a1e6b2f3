package com.google.android.exoplayer2.source

import speechevent.SpeechController

/** A dialog session's request id, read as a property by the template sync task. */
val SpeechController.DialogSession.dialogRequestId: String get() = getDialogRequestId()
