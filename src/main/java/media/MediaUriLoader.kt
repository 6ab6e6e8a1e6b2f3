package media

import java.net.URI

/** Loads a media URI once its channel gets focus; [loaded] is set when the load was started. */
abstract class MediaUriLoader {
    @Volatile
    var loaded = false

    abstract fun load(uri: URI)
}
