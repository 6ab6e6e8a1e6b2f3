package app.alert2

import android.content.Context

/** Shows [text] as a short plain toast. */
fun Context.showToast(text: CharSequence) = showToastWithDefaults(text)
