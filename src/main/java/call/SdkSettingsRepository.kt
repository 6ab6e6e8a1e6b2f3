package call

/** The call manager under the name NuguGlobalReceiver injects (the component hands it NuguCallSession). */
typealias SdkSettingsRepository = app.call2.NuguCallSession
