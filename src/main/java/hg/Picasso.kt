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
 * A request on [picasso] for [uri], or for the drawable [resourceId] when it is not 0 (Picasso's own
 * RequestCreator(picasso, uri, resourceId), which only Picasso may call).
 */
fun w_2(picasso: Picasso, uri: Uri?, resourceId: Int): RequestCreator =
    if (resourceId != 0) picasso.load(resourceId) else picasso.load(uri)

/** RequestCreator.get(): loads the image now, on the calling thread, and returns it. */
fun RequestCreator.b(): Bitmap = get()
