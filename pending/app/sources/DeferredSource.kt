package app.sources

/** The key source of the service-config dialog: the merged callback that listens to the dialog's keys. */
typealias DeferredSource = app.obtaro.DispatchingCallback
