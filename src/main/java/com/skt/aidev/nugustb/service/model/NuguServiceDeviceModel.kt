/*
 * Holds the device-side dependencies the service uses as lateinit fields assigned from outside
 * before use, and republishes them under a second set of names through read-only getters. Also
 * owns a Uri event publisher that readers see through a LazyLiveDataHolder type. Lifecycle
 * behaviour is the base class's, unchanged.
 */
package com.skt.aidev.nugustb.service.model

import android.net.Uri
import app.alert.sync3.AuthManager
import com.skt.aidev.nugustb.device.StbDeviceServiceConnectionHandler
import events.EventPublisher
import events.LazyLiveDataHolder
import app.globalkey.ForegroundPackageTracker
import app.globalkey.GlobalKeyEventHandler
import app.globalkey.OtherAppRequestHandler
import app.beep.BeepController
import app.prefs.PreferenceManager
import app.device2.StbCoordinator
import app.controller.SyncServer

class NuguServiceDeviceModel : NuguServiceBaseModel() {

    /**
     * Reading any of these lateinit fields before it has been assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var stbAudioManager: OtherAppRequestHandler

    lateinit var stbInputManager: StbCoordinator

    lateinit var nuguAuthStore: AuthManager

    lateinit var stbSessionManager: GlobalKeyEventHandler

    lateinit var stbDeviceLogger: SyncServer

    lateinit var stbDeviceServiceConnectionHandler: StbDeviceServiceConnectionHandler

    lateinit var foregroundPackageChecker: ForegroundPackageTracker

    lateinit var preferenceManager: PreferenceManager

    lateinit var stbKeyEventSender: BeepController

    val uriSubject = EventPublisher<Uri>()
    /**
     * Same object as uriSubject, typed as the holder so readers treat it as a stream.
     */
    val uriStream: LazyLiveDataHolder<Uri> = uriSubject

    // The names that the service reads these by
    val globalKeyEventHandler: GlobalKeyEventHandler get() = stbSessionManager
    val otherAppRequestHandler: OtherAppRequestHandler get() = stbAudioManager
    val deviceCommandSender: StbCoordinator get() = stbInputManager
    val syncServer: SyncServer get() = stbDeviceLogger
    val beepController: BeepController get() = stbKeyEventSender
    val serviceEventStream: LazyLiveDataHolder<Uri> get() = uriStream

    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
