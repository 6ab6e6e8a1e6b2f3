/*
 * Registers the device-control component in the shadow package manager with an intent filter on
 * IDeviceControl's class name. It then has the shadow app return the given binder when that
 * component is bound.
 */
package host

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import com.skt.aidev.nugudevice.DeviceControlService
import com.skt.aidev.nugudevice.connect.lib.IDeviceControl
import org.robolectric.Shadows.shadowOf

/** Makes [binder] the box's device-control service, another app that the app binds by its interface's action. */
fun bindDeviceControl(app: Application, binder: IBinder) {
    val control = ComponentName("com.skt.aidev.nugudevice", DeviceControlService::class.java.name)
    shadowOf(app.packageManager).addServiceIfNotPresent(control)
    shadowOf(app.packageManager).addIntentFilterForService(control, IntentFilter(IDeviceControl::class.java.name))
    // The intent names both the action and the component.
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(IDeviceControl::class.java.name).setComponent(control), control, binder)
}
