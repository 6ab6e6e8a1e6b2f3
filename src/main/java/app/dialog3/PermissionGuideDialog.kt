/*
 * Shows a full-screen permission guide in which the back key, the remote's out key, cancel and
 * dismiss each reach finishApp. onAttach pulls the dependencies from the application component,
 * and the later steps rely on them. onCreateView picks the layout and binds the views.
 * onViewCreated wires the buttons and picks the description from the device's OS and firmware
 * version. The dialog built in onCreateDialog handles keys itself.
 */
package app.dialog3

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.di.AppComponent
import app.logging.Logger
import app.otp.InfoClickListener
import app.otp.SetupClickListener
import app.prefs.PreferenceManager
import app.remote.keys.StbKeyCodeProvider
import app.compat.UiCompatibilityUtils
import app.util.VersionUtils
import com.skt.aidev.nugustb.R
import com.skt.aidev.nugustb.application.NuguApplication
import com.skt.aidev.nugustb.device.model.DeviceType
import com.skt.aidev.nugustb.ui.widget.BTvButton

class PermissionGuideDialog : DialogFragment() {
    lateinit var preferenceManager: PreferenceManager

    lateinit var deviceType: DeviceType

    lateinit var stbKeyCodeProvider: StbKeyCodeProvider

    var settingButton: BTvButton? = null

    var cancelButton: BTvButton? = null

    var descriptionView: TextView? = null

    /**
     * Does nothing without an activity; otherwise finishes this activity and those below it with
     * the same affinity.
     */
    fun finishApp() {
        Logger.instance.debug("finishActivity")
        activity?.finishAffinity()
    }

    /**
     * The fields are filled before super.onAttach so they are ready for the view callbacks and the
     * dialog's key handling; reading them before attach throws
     * UninitializedPropertyAccessException.
     */
    override fun onAttach(context: Context) {
        val component = NuguApplication.instance.appComponent
        preferenceManager = component.clockProvider.get()
        deviceType = component.deviceTypeProvider.get()
        stbKeyCodeProvider = component.stbKeyCodeProviderFactory.get()
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The 520 layout variant is used when is520() is true; each view stays null if the chosen
        // layout lacks its id.
        return inflater.inflate(if (UiCompatibilityUtils.is520()) R.layout.fragment_permission_guide_dialog_520 else R.layout.fragment_permission_guide_dialog, container, false).also {
            settingButton = it.findViewById(R.id.setting_button)
            cancelButton = it.findViewById(R.id.cancel_button)
            descriptionView = it.findViewById(R.id.description_2)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger.instance.debug("onViewCreated")

        settingButton?.setOnClickListener(SetupClickListener(this, 1))
        cancelButton?.setOnClickListener(InfoClickListener(this, 1))

        // Only Android TV OS devices with a firmware minor version of 532 or more get
        // description_2; minor version 531 on that OS, or any version on another OS, gets the
        // plain description.
        val resId = if (DeviceType.isAndroidTvOS(deviceType, preferenceManager.firmwareOs)) {
            if (VersionUtils.parseMinorVersion(preferenceManager.firmwareVersion) >= 532) {
                R.string.permission_guide_body_description_2
            } else {
                R.string.permission_guide_body_description
            }
        } else {
            R.string.permission_guide_body_description
        }
        descriptionView?.setText(resId)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireContext(), R.style.Dialog) {
            override fun dispatchKeyEvent(event: KeyEvent): Boolean {
                // The out key dismisses the dialog and ends the app, yet the event still goes on
                // to the default dispatch.
                if (stbKeyCodeProvider.keyCodeSet.rcuOutKey == event.keyCode) {
                    dismiss()
                    finishApp()
                }
                return super.dispatchKeyEvent(event)
            }

            override fun onBackPressed() {
                Logger.instance.debug("onBackPressed")

                // Back dismisses the dialog and ends the app without calling super, so Dialog's
                // default cancel on back is not run.
                dismiss()
                finishApp()
            }
        }.apply {
            // Width and height are set on the window's attribute object, and background dimming is
            // cleared.
            window?.attributes?.run {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
                window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }
            // make the fragment and its current dialog cancelable
            this@PermissionGuideDialog.isCancelable = true
            // The new dialog has not been returned yet, so this touches only a dialog created
            // earlier; on first creation it is null and nothing happens.
            this@PermissionGuideDialog.dialog?.setCancelable(true)
            setOnCancelListener(CancelListener(this@PermissionGuideDialog))
            setOnDismissListener(DismissListener(this@PermissionGuideDialog))
        }
    }

    /**
     * DialogFragment puts its own cancel and dismiss listeners on the dialog after onCreateDialog,
     * replacing the two set there; its callbacks hand on to them so a cancel or dismiss still ends
     * the app.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        CancelListener(this).onCancel(dialog)
    }

    /**
     * super runs first, so the fragment's own dismissal handling is done before finishApp.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        DismissListener(this).onDismiss(dialog)
    }
}
