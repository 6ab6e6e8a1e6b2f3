package app.display

import android.os.Handler
import android.os.Looper
import com.squareup.picasso.Picasso

/**
 * Picasso's dispatcher under its short name, as the search list's focus action reaches it: a
 * message to its handler [h] is carried out through Picasso's public calls (12: resume the
 * requests of the tag in obj).
 */
class PicassoDispatcher(private val picasso: Picasso) {
    val h: Handler = Handler(Looper.getMainLooper()) { message ->
        if (message.what == RESUME_TAG) picasso.resumeTag(message.obj)
        true
    }

    private companion object {
        const val RESUME_TAG = 12
    }
}

/** The image loader's dispatcher. */
val Picasso.e: PicassoDispatcher get() = PicassoDispatcher(this)
