package host

import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerImpl
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWindowManagerImpl

/**
 * Host part, for the start command: Android's window manager refuses an overlay window (TYPE_APPLICATION_OVERLAY)
 * to an app that may not draw overlays, as it refuses it on a device; Robolectric's adds every window.
 */
@Implements(value = WindowManagerImpl::class, isInAndroidSdk = false)
class ShadowOverlayWindows : ShadowWindowManagerImpl() {
    @Implementation
    override fun addView(view: View, layoutParams: ViewGroup.LayoutParams) {
        val type = (layoutParams as? WindowManager.LayoutParams)?.type
        if (type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY && !Settings.canDrawOverlays(view.context)) {
            throw WindowManager.BadTokenException("Unable to add window -- permission denied for window type $type")
        }
        super.addView(view, layoutParams)
    }
}
