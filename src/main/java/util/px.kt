package util

import android.content.Context

/** [dp] density-independent pixels in this screen's pixels. */
fun Context.px(dp: Float): Float = dp * resources.displayMetrics.density
