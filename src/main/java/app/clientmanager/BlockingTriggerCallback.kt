/*
 * Detector callback that acts only when speech ends: if the owner reports that a trigger block is
 * needed, it runs the owner's pre-block step and returns false; otherwise it returns true.
 */
package app.clientmanager
import app.asr.TriggerInfo
import app.speech2.SpeechDetector
import app.speech2.SpeechRecognizer
import app.stream.AudioInputStream
import hb.PcmAudioFormat
import timber.log.Timber

class BlockingTriggerCallback(val owner: ClientManagerImpl) : SpeechDetector.DetectorCallback {

  override fun onSpeechStart() {}

  override fun onSpeechEnd(info: TriggerInfo?): Boolean {
    val keyword = "blockingTriggerDetectIfNeeded onTriggerDetected"
    Timber.d("$keyword $this")
    // A false here makes the dispatcher's combined onSpeechEnd result false.
    return if (owner.isBlockTriggerDetectNeeded()) {
      owner.doBeforeBlockProcess()
      false
    } else true
  }

  override fun onDetectorError(errorType: SpeechRecognizer.RecognizerCallback.ErrorType) {}

  override fun onAudioReady(inputStream: AudioInputStream, format: PcmAudioFormat) {}
}
