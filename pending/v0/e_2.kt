package v0

/** The shrunk name of the dispatching callback (kind 9: the alert model's sync). */
typealias e_2 = app.obtaro.DispatchingCallback
