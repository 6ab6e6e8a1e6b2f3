package app.binding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import app.connection2.ConnectionState
import com.skt.aidev.nugustb.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The connect screen's binding: the connect button follows the OTP input, the status the model. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConnectStatusBindingTest {

    @Test
    fun connectButtonFollowsOtpInputAndStatusFollowsModel() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val root = LayoutInflater.from(context).inflate(R.layout.activity_mobile_test, null)
        val binding = ConnectStatusBinding(null, root)
        binding.setVariable(32, ConnectionState())
        binding.executePendingBindings()
        assertFalse(binding.connectButton.isEnabled)
        assertEquals(context.getString(R.string.not_connected), binding.statusText.text.toString())

        // the root is not on screen, so the next frame's binding is run by hand
        binding.otpInput.setText("123456")
        binding.executePendingBindings()
        assertTrue(binding.connectButton.isEnabled)

        binding.otpInput.setText("")
        binding.executePendingBindings()
        assertFalse(binding.connectButton.isEnabled)
    }
}
