package modules

import android.content.Context
import app.alert2.getDimenPixelSize
import com.skt.aidev.nugustb.R
import com.squareup.picasso.Picasso

/**
 * The search result screen's bindings that its providers hand out: the x at which a page starts,
 * the focus icon's offsets and the thumbnail loader.
 */
class SearchModule {
    /** A page starts at the list's margin, which is the same at both ends of the list. */
    fun providePageSize(context: Context): Int = context.getDimenPixelSize(R.dimen.search_end_margin)

    /**
     * The focus icon's scale and x offset by item category. No category has its own, so every
     * category takes the aligner's fallback (scale 1.66, 35.5dp).
     */
    fun provideShadowOffsets(context: Context): Map<String, Pair<Float, Int>> = emptyMap()

    /** The loader of the items' thumbnails. */
    fun providePicasso(context: Context): Picasso = Picasso.Builder(context).build()
}
