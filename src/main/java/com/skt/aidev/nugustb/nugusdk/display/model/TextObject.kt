/*
 * Holds display text plus optional color and style, and offers the text parsed as HTML.
 */
package com.skt.aidev.nugustb.nugusdk.display.model

import android.text.Html
import android.text.Spanned
import com.google.gson.JsonObject

data class TextObject(val text: String?, val color: String?, val style: JsonObject?) {

    /**
     * Parsed again on every read; null when text is null.
     */
    val spannedText: Spanned?
        get() = text?.let {
            Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY, null, null)
        }
}
