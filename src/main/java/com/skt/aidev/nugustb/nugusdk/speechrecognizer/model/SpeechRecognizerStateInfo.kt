/*
 * Pairs a speech detector state with a flag for whether the user stopped the trigger.
 */
package com.skt.aidev.nugustb.nugusdk.speechrecognizer.model

import app.speech2.SpeechDetector

data class SpeechRecognizerStateInfo(
    val speechRecognizerState: SpeechDetector.DetectorState,
    val triggerStoppedByUser: Boolean
)
