package app.lanledex

/** The assistant SDK's client under the name the agent builder uses. */
typealias NuguClient = client.NuguClient
