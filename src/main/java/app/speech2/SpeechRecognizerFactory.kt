package app.speech2

import app.agent.DefaultAsrAgent
import app.wakeup2.TycheKeywordDetector
import audio3.AudioProvider
import java.util.concurrent.ThreadFactory
import keyword.KeensenseKeywordDetector

/**
 * Builds the speech recognizer under the name the manager provider calls it by: the wake word of
 * [keywordDetector] (its current model files) is listened for on the Tyche engine, recognition runs
 * through the ASR agent that [listenerRegistry] holds, and all of the recognizer's work on one
 * thread of [threadFactory]. Without a keyword detector the recognizer only starts on request.
 */
@Suppress("FunctionName")
fun SpeechRecognizer(
    keywordDetector: KeensenseKeywordDetector?,
    listenerRegistry: ListenerRegistry,
    audioProvider: AudioProvider,
    threadFactory: ThreadFactory
): SpeechAgent = SpeechAgent(
    audioProvider,
    keywordDetector?.let { detector -> TycheKeywordDetector { detector.keywordResources } },
    listenerRegistry,
    listenerRegistry.asrAgent as DefaultAsrAgent,
    threadFactory
)
