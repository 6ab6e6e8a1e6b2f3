package util

import android.content.Context
import app.alert2.showToastRes as showToast

/** Shows the text of [textRes] as a short toast (CommonUtils' showToastRes, under this package). */
fun Context.showToastRes(textRes: Int) = showToast(textRes)

/** The same toast, with the context passed first. */
@JvmName("showToastResFor")
fun showToastRes(context: Context, textRes: Int) = context.showToast(textRes)
