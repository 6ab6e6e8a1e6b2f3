// Stand-in for the assistant SDK's Keensense wake-word detector (keyword.KeensenseKeywordDetector; the SDK is
// not served by any registry): the keyword detector made for one wake-up word.
package keyword

import android.content.res.AssetManager
import app.keyword.KeywordDetector
import audio.processor.AudioProcessor
import java.io.InputStream
import wakeword.TriggerSounds

/**
 * Listens for [keyword], whose two model files are in [assets]; [processor], when given, reports the
 * microphone gain of the audio it listens to.
 */
class KeensenseKeywordDetector(
    keyword: TriggerSounds.Sound,
    val processor: AudioProcessor?,
    private val assets: AssetManager
) : KeywordDetector(KeywordDetector.KeywordResources(keyword.word, keyword.netFile, keyword.searchFile)) {
    /** Opens the current model's acoustic model file from the assets. */
    fun openNetFile(): InputStream = assets.open(keywordResources.netFilePath)

    /** Opens the current model's search network file from the assets. */
    fun openSearchFile(): InputStream = assets.open(keywordResources.searchFilePath)
}
