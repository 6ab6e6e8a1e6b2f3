package app.debug

import com.skt.aidev.nugustb.service.model.NuguServiceDeviceModel

// Names the debug dispatchers' lines read, handed on to the members that do that work.

/** The device model's sign-in manager. */
val NuguServiceDeviceModel.authManager get() = nuguAuthStore

/** Runs one debug command (the service's own executeCommand is private). */
fun com.skt.aidev.nugustb.service.DebugCommandService.executeCommand(command: android.net.Uri?, intent: android.content.Intent) =
    runCommand(command, intent)
