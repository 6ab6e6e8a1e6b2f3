package compat

import android.content.Context
import androidx.core.content.ContextCompat

/** The system services of a context, looked up by class. */
object ContextServices {
    fun <T> getSystemService(context: Context, serviceClass: Class<T>): T? =
        ContextCompat.getSystemService(context, serviceClass)
}
