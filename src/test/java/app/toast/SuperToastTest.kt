/*
 * Shows an overlay toast and checks the shadow window manager, first for the added view and its
 * text, then for the view's removal once looper time has advanced.
 */
package app.toast

import android.content.Context
import android.os.Looper
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import app.alert2.showToast
import com.skt.aidev.nugustb.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl

/** A toast over other apps is an overlay window that shows its text and goes away after its time. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SuperToastTest {

    @Test
    fun showsAnOverlayAndTakesItDownAfterItsDuration() {
        val app = RuntimeEnvironment.getApplication()
        // The shadow keeps the list of views added to the window manager.
        val windows = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE))
        app.showToast("연결되었습니다", Toast.LENGTH_SHORT, true)
        // The window is added only when the main looper runs the posted work.
        shadowOf(Looper.getMainLooper()).idle()

        // single() fails if there are no windows or more than one.
        val view = windows.views.single()
        assertEquals("연결되었습니다", view.findViewById<TextView>(R.id.toast_text)!!.text.toString())
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, (view.layoutParams as WindowManager.LayoutParams).type)

        // This advances 4300 ms of looper time, enough for the short toast's removal to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4300))
        assertEquals(0, windows.views.size)
    }
}
