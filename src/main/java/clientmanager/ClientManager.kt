package clientmanager

/** The client surface under the name the result screens' template presenter gives it. */
typealias ClientManager = app.clientmanager.NuguClient
