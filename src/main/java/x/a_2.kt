package x

import android.content.Context
import androidx.core.content.ContextCompat

/**
 * androidx ContextCompat under its shrunk name: a checks a permission, c.c looks up a system
 * service by class.
 */
object a_2 {
    @JvmStatic
    fun a(context: Context, permission: String): Int = ContextCompat.checkSelfPermission(context, permission)

    object c {
        @JvmStatic
        fun <T> c(context: Context, serviceClass: Class<T>): T? = ContextCompat.getSystemService(context, serviceClass)
    }
}
