package util

import android.content.Context

/** Shows the text of [textRes] as a short toast over [context]. */
fun showToastRes(context: Context, textRes: Int) = context.showToastRes(textRes)
