package com.skt.aidev.nugustb.ui

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import app.otp.DisconnectInfoFragment
import app.webview.TemplateJavascriptBridge
import com.skt.aidev.gatt.service.BtGattService
import com.skt.aidev.nugustb.R
import com.skt.aidev.nugustb.application.NuguApplication
import com.skt.aidev.nugustb.nugusdk.display.model.RendererInfo
import com.skt.aidev.nugustb.setup.OtpSetupActivity
import com.skt.aidev.nugustb.ui.dux.DuxContainerActivity
import com.skt.aidev.nugustb.ui.voicechrome.VoiceChromeUIService
import display.update.DisplayType
import app.dialog.ConnectionState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import search.SearchFragment

/** The screens as Android opens them: result screens (S13), search (S14), OTP linking (S15), the voice overlay (S16). */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private val app: NuguApplication get() = RuntimeEnvironment.getApplication() as NuguApplication

    private fun render(templateId: String, metadataKey: String?, content: String) = RendererInfo.Render(
        templateId, "Display.FullText1", content, "dialog-1", DisplayType.INFORMATION, content, 7000L,
        "nugu.builtin.weather", metadataKey, false, false, token = null, parentTemplateId = null
    )

    /** The result screen opens after the service has built the client, as the renderer bridge starts it. */
    private fun openDux(info: RendererInfo.Render): DuxContainerActivity {
        // Robolectric hands a bound connection nothing unless told: the kids remote's GATT service
        // binds as on a device when the client is built.
        val gatt = Intent(app, BtGattService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(gatt, gatt.component,
            Robolectric.buildService(BtGattService::class.java, gatt).create().get().onBind(gatt))
        app.appComponent.nuguClientProvider.get()
        val intent = DuxContainerActivity.createIntent(app, info)
        val activity = Robolectric.buildActivity(DuxContainerActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun resultScreenShowsTheTemplateInItsWebFragment() {
        val activity = openDux(render("template-1", null, """{"playServiceId":"nugu.builtin.weather"}"""))
        val fragment = activity.supportFragmentManager.findFragmentByTag("template-1")
        assertTrue(fragment is app.webview.DuxFragment)
        // The page talks to the app through its JavaScript bridge; the page stays hidden until it has loaded.
        val webView = fragment!!.requireView() as WebView
        assertTrue(shadowOf(webView).getJavascriptInterface("Android") is TemplateJavascriptBridge)
        assertEquals(View.INVISIBLE, webView.visibility)
    }

    @Test
    fun searchResultsOpenInTheResultScreen() {
        val activity = openDux(render("template-2", "btv_search", """{"playServiceId":"btv.search","title":{"text":{"text":"movies"}}}"""))
        val fragment = activity.supportFragmentManager.findFragmentByTag("template-2")
        assertTrue(fragment is SearchFragment)
        assertEquals(View.VISIBLE, fragment!!.requireView().findViewById<View>(R.id.recycler_view)!!.visibility)
    }

    @Test
    fun otpSetupOpensTheDisconnectPageForALinkedDevice() {
        val intent = Intent(app, OtpSetupActivity::class.java).setData(Uri.parse("nugustb://open_page/nugu_disconnect"))
        val activity = Robolectric.buildActivity(OtpSetupActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.main_frame)
        assertTrue(fragment is DisconnectInfoFragment)
        assertEquals(View.VISIBLE, fragment!!.requireView().findViewById<View>(R.id.start_disconnection)!!.visibility)
    }

    @Test
    fun voiceOverlayShowsTheListeningState() {
        val service = Robolectric.buildService(VoiceChromeUIService::class.java).create().get()
        app.appComponent.dialogUxStateSubjectProvider.get().onUxStateChanged(ConnectionState.EXPECTING, false, null, false)
        shadowOf(Looper.getMainLooper()).idle()
        val binding = service.binding!!
        binding.executePendingBindings()
        assertEquals(app.getString(R.string.voice_chrome_listening), binding.titleText.text.toString())
    }
}
