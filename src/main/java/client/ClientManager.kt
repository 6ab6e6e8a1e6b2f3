package client

/** The client, under the name the Bluetooth agent listener takes it by. */
typealias ClientManager = app.clientmanager.NuguClient
