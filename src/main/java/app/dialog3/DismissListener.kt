/*
 * Ends the app through the permission guide's finishApp whenever the dialog is dismissed.
 */
package app.dialog3

import android.content.DialogInterface

class DismissListener(private val permissionGuide: PermissionGuideDialog) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        permissionGuide.finishApp()
    }
}
