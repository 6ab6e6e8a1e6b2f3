/*
 * Ends the app through the permission guide's finishApp whenever the dialog is cancelled.
 */
package app.dialog3

import android.content.DialogInterface

class CancelListener(private val permissionGuide: PermissionGuideDialog) : DialogInterface.OnCancelListener {
    override fun onCancel(di: DialogInterface) {
        permissionGuide.finishApp()
    }
}
