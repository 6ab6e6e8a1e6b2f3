package com.skt.aidev.nugustb.nugusdk.display.model

/**
 * [ImageObject] represent an image.
 */
data class ImageObject(
    val sources: List<ImageSource>,
    val contentDescription: String?
) {
    /**
     * Get the first [ImageSource], or null if there is none.
     */
    fun getFirstSource() = sources.firstOrNull()

    /**
     * The first [ImageSource] read as a property, as the templates' binders read it.
     */
    @get:JvmName("firstSourceOrNull")
    val firstSource: ImageSource? get() = getFirstSource()

    /**
     * [ImageSource] represent a source of the [ImageObject].
     *
     * @property url url which contains an image
     * @property size size type of this image
     * @property widthPixels the width of this image
     * @property heightPixels the height of this image
     */
    data class ImageSource(
        val url: String,
        val size: String?,
        val widthPixels: Long?,
        val heightPixels: Long?
    )
}
