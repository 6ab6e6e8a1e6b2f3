package nugu

/** The assistant SDK's client under the name the result layer's template presenter uses. */
typealias NuguClient = app.lanledex.NuguClient
