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
