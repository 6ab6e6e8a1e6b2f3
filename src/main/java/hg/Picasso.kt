package hg

import android.graphics.Bitmap
import android.net.Uri
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator

/** Picasso's entry point under its short name: [d] is Picasso.get(), the shared instance. */
object s_2 {
    fun d(): Picasso = Picasso.get()
}

/**
 * Picasso's RequestCreator under its short name: a request on [picasso] for [uri], or for the
 * drawable [resourceId] when it is not 0 (Picasso's own constructor, which only Picasso may call).
 */
class w_2(picasso: Picasso, uri: Uri?, resourceId: Int) {
    val request: RequestCreator =
        if (resourceId != 0) picasso.load(resourceId) else picasso.load(uri)

    /** RequestCreator.get(): loads the image now, on the calling thread, and returns it. */
    fun b(): Bitmap = request.get()
}
