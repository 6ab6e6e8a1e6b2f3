@file:JvmName("ViewUtilsKt")

package app.util

import android.view.View

object ViewUtils {
    @JvmStatic
    fun setViewVisibility(
        v: View,
        visible: Boolean,
    ) {
        v.visibility = if (visible) View.GONE else View.VISIBLE
    }
}

/** The same as [ViewUtils.setViewVisibility], as the bindings call it. */
fun View.setViewVisibility(visible: Boolean) = ViewUtils.setViewVisibility(this, visible)
