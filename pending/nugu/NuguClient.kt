package nugu

/** The assistant SDK's client under the name the result screens' template presenter gives it. */
typealias NuguClient = app.lanledex.NuguClient
