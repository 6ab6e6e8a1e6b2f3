// Stand-in for the assistant SDK's end-point detector model (audio.speex.EpdModel; the SDK is not served by
// any registry): the model file the end-point detector loads from the app's assets.
package audio.speex

import android.content.res.AssetManager
import java.io.InputStream

/** The model asset [fileName] in [assets]. */
class EpdModel(val fileName: String, val assets: AssetManager) {
    /** Opens the model for reading. */
    fun open(): InputStream = assets.open(fileName)
}
