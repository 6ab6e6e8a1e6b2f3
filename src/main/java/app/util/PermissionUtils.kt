/*
 * Checks the runtime permissions of the app and whether it can draw over other apps. The overlay
 * check first asks Settings. When Settings says no, it tries to add and remove a zero-size,
 * untouchable test view through the window manager and treats success as permission.
 */
package app.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.PixelFormat
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.WindowManager
import app.logging3.DebugFlags
import androidx.core.content.ContextCompat

object PermissionUtils {

    /**
     * Returns each entry of requiredPermissions that is not yet granted, or an empty array when
     * all are.
     */
    @JvmStatic
    fun getDeniedPermissions(context: Context): Array<String> =
        requiredPermissions
            .filter {
                ContextCompat.checkSelfPermission(
                    context,
                    it,
                ) != PackageManager.PERMISSION_GRANTED
            }.toTypedArray()

    @JvmStatic
    fun canDrawOverlays(context: Context): Boolean {
        if (DebugFlags.enabled) {
            Log.v("PermissionUtil", "[canDrawOverlays]")
        }
        if (Settings.canDrawOverlays(context)) {
            return true
        }
        return try {
            val params: WindowManager.LayoutParams = WindowManager.LayoutParams(
                0,
                0,
                when {
                    // Android O and later require TYPE_APPLICATION_OVERLAY for overlay windows,
                    // while older versions use TYPE_SYSTEM_DIALOG.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    }
                    else -> {
                        WindowManager.LayoutParams.TYPE_SYSTEM_DIALOG
                    }
                },
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSPARENT,
            )
            val testView = View(context)
            testView.layoutParams = params
            val windowManager: WindowManager? =
                context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
            // A context without a window manager gives false, and if addView throws, the catch
            // below turns it into false.
            windowManager?.let {
                windowManager.addView(testView, params)
                windowManager.removeView(testView)
            } ?: return false
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * The only permission that getDeniedPermissions checks.
     */
    val requiredPermissions = arrayOf(Manifest.permission.RECORD_AUDIO)
}
