/*
 * Inflates two of the app's layouts through a LayoutInflater built on a ContextThemeWrapper over
 * AppTheme, then checks the classes of the views it produces and a few resource lookups. The theme
 * is checked for an AppCompat attribute first, so a theme problem fails here before any layout is
 * inflated.
 */
package com.skt.aidev.nugustb

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.skt.aidev.nugustb.ui.widget.BTvButton
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The app's layouts inflate under its AppCompat theme with the libraries' resources. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LayoutInflationTest {

    @Test
    fun constraintAndAppCompatLayoutsInflate() {
        // Every lookup below goes through this wrapper, so AppTheme's attributes apply both to
        // inflation and to colour resolution.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        // AppCompatActivity refuses a theme without AppCompat's attributes
        val theme = context.obtainStyledAttributes(androidx.appcompat.R.styleable.AppCompatTheme)
        // hasValue is true only if the theme itself supplies windowActionBar; the typed array is
        // recycled straight after, as Android requires.
        assertTrue(theme.hasValue(androidx.appcompat.R.styleable.AppCompatTheme_windowActionBar))
        theme.recycle()

        // With a null parent the result is the layout's own root view.
        val call = inflater.inflate(R.layout.fragment_call_connect, null)
        assertTrue(call is ConstraintLayout)
        assertTrue(call.findViewWithTag<android.view.View>("binding_2") is AppCompatImageView)

        val disconnect = inflater.inflate(R.layout.fragment_otp_disconnect_info, null)
        assertTrue(disconnect.findViewById<android.view.View>(R.id.tid_id) is AppCompatTextView)
        // A custom widget class here shows that the app's own views inflate under this theme too.
        assertTrue(disconnect.findViewById<android.view.View>(R.id.start_disconnection) is BTvButton)

        // a library's colour state list through core's inflater, and a library view's own styleable
        assertTrue(ContextCompat.getColorStateList(context, androidx.appcompat.R.color.abc_tint_default)!!.isStateful)
        assertTrue(RecyclerView(context).layoutManager == null)
    }
}
