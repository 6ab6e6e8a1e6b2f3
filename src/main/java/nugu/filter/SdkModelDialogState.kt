package nugu.filter

import app.events2.DialogUxStateSubject
import com.skt.aidev.nugustb.service.model.NuguServiceSdkModel

/** The SDK model's dialog state subject (its sdkSettingsSource) under the name the filters read. */
val NuguServiceSdkModel.dialogUxStateSubject: DialogUxStateSubject
    get() = sdkSettingsSource
